package com.tornevel.app.core.bean.course;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 课程目录的第二级：一节课（直播或录播）。
 * <p>
 * Built with fastjson from the loosely typed entries of CourseResponse.CourseBean.courseList, so
 * every field that is read has a setter (fastjson fills fields only through setters).
 */
public class CourseChildBean implements MultiItemEntity {

    /**
     * Live channel id; null for an on-demand lesson.
     */
    private String cid;
    /**
     * Video id of the on-demand lesson; null when there is none.
     */
    private String videoId;
    private int courseId;
    private String title;
    private String imgUrl;
    private String teacherName;
    private String createTime;
    private String liveTime;
    /**
     * 直播状态（0：未开始 1：直播中 2：已结束，其他：观看录播）
     */
    private int liveState;
    /**
     * Local selection state (the lesson now playing); not part of the server data.
     */
    private boolean checked;

    /**
     * Row type of CourseAdapter: COURSE_TYPE_TWO.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
