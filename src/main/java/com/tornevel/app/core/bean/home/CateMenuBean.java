package com.tornevel.app.core.bean.home;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 首页导航的一级菜单（可展开），children 为二级菜单。
 */
public class CateMenuBean extends AbstractExpandableItem<CateMenuChildBean> implements MultiItemEntity {

    private String title;
    private String imgUrl;
    private List<CateMenuChildBean> children;

    /**
     * Row type of HomeMenuAdapter: TYPE_LEVEL_0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The children as parsed; the caller copies them into the sub items before expanding.
     */
    public List<CateMenuChildBean> getChildren() {
        return children;
    }
}
