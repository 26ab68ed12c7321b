/*
 * Read-only navigation entry holding a title and a target link, with no setters or constructor;
 * its row type is fixed at 1, so every instance takes the same adapter layout.
 */
package com.tornevel.app.core.bean.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 首页导航的二级菜单：标题和跳转地址（categoryUrl，可能为 null）。
 */
public class CateMenuChildBean implements MultiItemEntity {

    private String title;
    private String categoryUrl;

    /**
     * Row type of HomeMenuAdapter: TYPE_LEVEL_1.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }
}
