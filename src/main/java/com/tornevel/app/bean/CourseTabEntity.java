package com.tornevel.app.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 课程页的标签：只有标题，没有图标（两个图标都返回 0）。
 */
public class CourseTabEntity implements CustomTabEntity {
    private String title;

    public CourseTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
