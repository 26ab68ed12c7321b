/*
 * Immutable pair of a course file's display name and download path, set once in the constructor.
 */
package com.tornevel.app.core.bean;

/**
 * 课件资料：文件名和下载地址（path）。
 */
public class CourseIdFileBean {

    private String fileName;
    private String path;

    public CourseIdFileBean(String fileName, String path) {
        this.fileName = fileName;
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }
}
