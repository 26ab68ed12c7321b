/*
 * Stand-in for the video SDK's PolyvRestVO (com.easefun.polyvsdk.vo), which no registry serves: one
 * video of the account's cloud library.
 */
package com.easefun.polyvsdk.vo;

public class PolyvRestVO {
    private final String vid;
    private final String title;
    private final String duration;
    private final String firstImage;

    public PolyvRestVO(String vid, String title, String duration, String firstImage) {
        this.vid = vid;
        this.title = title;
        this.duration = duration;
        this.firstImage = firstImage;
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    /** Play length as text, e.g. "00:10:05". */
    public String getDuration() {
        return duration;
    }

    /** Address of the cover picture. */
    public String getFirstImage() {
        return firstImage;
    }
}
