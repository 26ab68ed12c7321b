package com.tornevel.app.bean;

/**
 * Parameters of the web page's play call, parsed by Gson: {"vid":"...","courseId":"..."}.
 * courseId is kept as text because it is passed on as an Intent string extra; Gson also accepts a
 * JSON number for it.
 */
public class JavascriptPlayJson {
    private String vid;
    private String courseId;

    public String getVid() {
        return vid;
    }

    public String getCourseId() {
        return courseId;
    }
}
