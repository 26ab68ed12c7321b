/*
 * Stand-in for the take-photo library's TakePhotoListener (com.utils.takephoto), which no registry
 * serves: the outcome of RxPhotos.createPopup.
 */
package com.utils.takephoto;

public interface TakePhotoListener {

    void takeSuccess(PhotoResult photoResult);

    void takeFail(PhotoResult photoResult, String errorMsg);

    void takeCancel();
}
