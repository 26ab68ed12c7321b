package com.tornevel.app.core.bean.user;

/**
 * 学校。toString gives the title, which is the text the single picker shows for the item.
 */
public class SchoolBean {

    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
