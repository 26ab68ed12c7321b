/*
 * Stand-in for the take-photo library's PhotoBean (com.utils.takephoto), which no registry serves:
 * where a taken or picked photo is saved and how it is processed.
 */
package com.utils.takephoto;

public class PhotoBean {

    final String savePath;
    final int outputX;
    final int outputY;
    final boolean crop;
    final boolean compress;

    /**
     * @param savePath folder the resulting JPEG is written to
     * @param outputX  width of a cropped photo
     * @param outputY  height of a cropped photo
     * @param crop     centre-crop the photo to outputX:outputY and scale it to that size
     * @param compress re-encode the photo as a smaller JPEG
     */
    public PhotoBean(String savePath, int outputX, int outputY, boolean crop, boolean compress) {
        this.savePath = savePath;
        this.outputX = outputX;
        this.outputY = outputY;
        this.crop = crop;
        this.compress = compress;
    }
}
