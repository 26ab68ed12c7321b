/*
 * Read-only Gson model of a live course's intro; fields stay null when their keys are missing.
 */
package com.tornevel.app.core.bean.course;

/**
 * 直播课的介绍信息：标题、直播时间和主讲老师。
 */
public class LiveReferBean {

    private String title;
    private String liveTime;
    private String teacher;

    public String getTitle() {
        return title;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public String getTeacher() {
        return teacher;
    }
}
