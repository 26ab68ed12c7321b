/*
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library), which no
 * registry serves: an item that tells BaseMultiItemQuickAdapter which layout it uses.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type, matching a type registered with BaseMultiItemQuickAdapter.addItemType. */
    int getItemType();
}
