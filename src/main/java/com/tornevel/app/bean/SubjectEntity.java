package com.tornevel.app.bean;

/**
 * The current subject handed to the web page by getCurSubject, serialized by Gson as
 * {"id":0,"title":"..."}.
 */
public class SubjectEntity {
    private int id;
    private String title;

    public SubjectEntity(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
