/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib), which no registry serves: one
 * picked picture, with the path it was picked from and the path of its compressed copy.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;

    /** Where the picture was picked from: a file path or a content:// Uri string. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** A JPEG copy of the picture in the app's cache, suitable for upload. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
