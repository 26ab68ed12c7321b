/*
 * Holds a viewer's id, nickname and avatar as strings. They start as empty strings, and clean()
 * resets them to empty rather than null.
 */
package com.easefun.polyvsdk.live.po;

/**
 * 观看端用户信息类
 */
public class PolyvLiveViewerInfo {

    // <editor-fold defaultstate="collapsed" desc="字段">
    private String viewerId = "";// 用户ID
    private String viewerName = "";// 用户昵称
    private String viewerAvatar = "";// 用户图像
    // </editor-fold>

    public PolyvLiveViewerInfo() {
    }

    /**
     * Stores the arguments as given, so a null argument stays null instead of the empty default.
     */
    public PolyvLiveViewerInfo(String viewerId, String viewerName, String viewerAvatar) {
        this.viewerId = viewerId;
        this.viewerName = viewerName;
        this.viewerAvatar = viewerAvatar;
    }

    /**
     * 清空
     */
    public void clean() {
        // Resetting to "" instead of null lets callers use the getters without null checks after
        // clean.
        viewerId = "";// 用户ID
        viewerName = "";// 用户昵称
        viewerAvatar = "";// 用户图像
    }

    // <editor-fold defaultstate="collapsed" desc="getter和setter">
    public String getViewerAvatar() {
        return viewerAvatar;
    }

    public String getViewerId() {
        return viewerId;
    }

    public String getViewerName() {
        return viewerName;
    }

    public void setViewerAvatar(String viewerAvatar) {
        this.viewerAvatar = viewerAvatar;
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }
    // </editor-fold>

}
