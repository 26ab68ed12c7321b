/*
 * Stand-in for the take-photo library's PhotoResult (com.utils.takephoto), which no registry
 * serves: the saved photo of a take / pick.
 */
package com.utils.takephoto;

import android.net.Uri;

public class PhotoResult {

    private final Uri uri;

    PhotoResult(Uri uri) {
        this.uri = uri;
    }

    /** file:// Uri of the saved JPEG, null when nothing was saved. */
    public Uri getUri() {
        return uri;
    }
}
