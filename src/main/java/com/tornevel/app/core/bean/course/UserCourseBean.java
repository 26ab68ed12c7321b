/*
 * Holds one course record through plain getters and setters and contains no logic. It has scalar
 * ids, counts and text, three fields typed only as Object, and one nested AttachBean. Nothing is
 * checked or derived. A fresh instance has every int at 0 and every reference at null until a
 * setter or deserializer fills it.
 */
package com.tornevel.app.core.bean.course;

public class UserCourseBean {

    private int id;
    private int courseId;
    private String title;
    private String imgUrl;
    private String addTime;
    /**
     * Declared as Object rather than a concrete type, so a reader must test its runtime type
     * before casting it. The same holds for btnQQ and kechengList.
     */
    private Object kaikeTime;
    private int userCount;
    private int kechengCount;
    private int per;
    private Object btnQQ;
    private Object kechengList;
    /**
     * Kept as an int, not a boolean, so any number can be stored here; while unset it reads 0.
     */
    private int isQqlive;
    private AttachBean attach;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public Object getKaikeTime() {
        return kaikeTime;
    }

    public void setKaikeTime(Object kaikeTime) {
        this.kaikeTime = kaikeTime;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getKechengCount() {
        return kechengCount;
    }

    public void setKechengCount(int kechengCount) {
        this.kechengCount = kechengCount;
    }

    public int getPer() {
        return per;
    }

    public void setPer(int per) {
        this.per = per;
    }

    public Object getBtnQQ() {
        return btnQQ;
    }

    public void setBtnQQ(Object btnQQ) {
        this.btnQQ = btnQQ;
    }

    public Object getKechengList() {
        return kechengList;
    }

    public void setKechengList(Object kechengList) {
        this.kechengList = kechengList;
    }

    public int getIsQqlive() {
        return isQqlive;
    }

    public void setIsQqlive(int isQqlive) {
        this.isQqlive = isQqlive;
    }

    public AttachBean getAttach() {
        return attach;
    }

    public void setAttach(AttachBean attach) {
        this.attach = attach;
    }

    /**
     * A static nested class, so it can be built without an outer UserCourseBean. Its own courseId
     * and kechengId are stored separately and are never compared with the outer record's fields.
     */
    public static class AttachBean {

        private int id;
        private int courseId;
        private int kechengId;
        /**
         * Stored as a plain String; nothing here validates it or resolves it as a path.
         */
        private String attachPath;
        private String addTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getKechengId() {
            return kechengId;
        }

        public void setKechengId(int kechengId) {
            this.kechengId = kechengId;
        }

        public String getAttachPath() {
            return attachPath;
        }

        public void setAttachPath(String attachPath) {
            this.attachPath = attachPath;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
