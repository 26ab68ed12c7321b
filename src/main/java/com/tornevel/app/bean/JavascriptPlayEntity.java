package com.tornevel.app.bean;

/**
 * Parameters of the web page's pushToPlayer call, parsed by Gson from its JSON argument:
 * {"type":1,"subjectId":0,"courseId":0,"title":"","planId":0,"kechengType":0}.
 * type 1 means a live course; missing keys stay 0 / null.
 */
public class JavascriptPlayEntity {
    private int type;
    private int subjectId;
    private int courseId;
    private String title;
    private int planId;
    private int kechengType;

    public int getType() {
        return type;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public int getPlanId() {
        return planId;
    }

    public int getKechengType() {
        return kechengType;
    }
}
