/*
 * Holds one offline download task. The video id and bitrate identify the task, the other details
 * are fixed in the constructor, and only the progress pair can change afterwards. The database
 * helper writes and reads every field, and the list adapter reads progress to draw the bar and to
 * decide whether a row plays or resumes.
 */
package com.tornevel.app.polyv.bean;

/**
 * 一个离线下载任务：视频、码率及下载进度
 */
public class PolyvDownloadInfo {
    private String vid;
    private String courseId;
    private String duration;
    /**
     * Size in bytes; the list shows it through Formatter.formatFileSize.
     */
    private long filesize;
    private int bitrate;
    /**
     * 封面图地址
     */
    private String url;
    private String title;
    private String teacher;
    /**
     * 已下载字节数与总字节数；两者相等且不为0时下载完成
     */
    private long percent;
    /**
     * Stays 0 until the first progress report, and while it is 0 the task counts as unfinished.
     */
    private long total;

    public PolyvDownloadInfo(String vid, String courseId, String duration, long filesize, int bitrate,
                             String url, String title, String teacher) {
        this.vid = vid;
        this.courseId = courseId;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.url = url;
        this.title = title;
        this.teacher = teacher;
    }

    public String getVid() {
        return vid;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacher() {
        return teacher;
    }

    /**
     * Despite its name this is a byte count, not a value from 0 to 100; the adapter derives the
     * percentage as percent * 100 / total.
     */
    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
