/*
 * Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib), which no registry serves:
 * media type constants.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Media type for images. */
    public static final int TYPE_IMAGE = 1;
}
