package com.tornevel.app.core.bean.course;

/**
 * 一条课程评论。userName may be replaced by a masked copy before display, hence the setter.
 */
public class CommentsBean {

    private String userName;
    private String avatar;
    private String content;
    /**
     * Name of the comment tag; empty or null when the comment has no tag.
     */
    private String tagName;
    private String addTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTagName() {
        return tagName;
    }

    public String getAddTime() {
        return addTime;
    }
}
