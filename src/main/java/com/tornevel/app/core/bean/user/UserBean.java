package com.tornevel.app.core.bean.user;

/**
 * 当前用户信息。Stored as JSON in the preferences and read back through getUserInfo(key), which
 * calls the getter named after the key by reflection (e.g. "nickName" -> getNickName()), so the
 * getters must stay public and argument-free.
 */
public class UserBean {

    private int id;
    private String nickName;
    private String avatar;
    private String mobile;
    private String email;
    private String graduationYear;
    private String attendSchool;
    private String professional;
    private String intentionSchool;
    private String intentionProfessional;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getGraduationYear() {
        return graduationYear;
    }

    public String getAttendSchool() {
        return attendSchool;
    }

    public String getProfessional() {
        return professional;
    }

    public String getIntentionSchool() {
        return intentionSchool;
    }

    public String getIntentionProfessional() {
        return intentionProfessional;
    }
}
