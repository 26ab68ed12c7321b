package com.tornevel.app.core.bean.user;

/**
 * 省份。toString gives the title, which is the text the single picker shows for the item.
 */
public class ProvinceBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return title;
    }
}
