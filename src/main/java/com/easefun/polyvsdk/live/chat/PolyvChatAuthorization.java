/*
 * Holds one chat participant's speaking-permission details: a role label plus a font color and a
 * background color, all changeable after construction.
 */
package com.easefun.polyvsdk.live.chat;

/**
 * 聊天室 授权发言相关信息
 */
public class PolyvChatAuthorization {
    /**
     * 授权发言身份
     */
    private String actor;
    /**
     * 字体颜色
     */
    private String fColor;
    /**
     * 背景颜色
     */
    private String bgColor;

    /**
     * The parameter order here is actor, fColor, bgColor, which differs from
     * PolyvChatMessage.User.Authorization, where bgColor comes before fColor; swapped strings
     * would still compile.
     */
    public PolyvChatAuthorization(String actor, String fColor, String bgColor) {
        this.actor = actor;
        this.fColor = fColor;
        this.bgColor = bgColor;
    }

    public String getActor() {
        return actor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getfColor() {
        return fColor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setfColor(String fColor) {
        this.fColor = fColor;
    }

    @Override
    public String toString() {
        return "PolyvChatAuthorization{" +
                "actor='" + actor + '\'' +
                ", fColor='" + fColor + '\'' +
                ", bgColor='" + bgColor + '\'' +
                '}';
    }
}
