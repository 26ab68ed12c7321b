/*
 * Renders chat messages in three layouts, chosen by each entry's item type and registered in the
 * constructor. Every entry is cast to ChatMessage before reading. Left and right rows show the
 * message content, while the center row shows the first element of the message's values.
 */
package com.tornevel.app.mvp.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tornevel.app.R;
import com.tornevel.app.core.bean.live.ChatMessage;

import java.util.List;

/**
 * Chat list with three item types: left, right and center messages.
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int CHAT_TYPE_LEFT = 0;
    public static final int CHAT_TYPE_RIGHT = 1;
    public static final int CHAT_TYPE_CENTER = 2;


    public ChatAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(CHAT_TYPE_LEFT, R.layout.list_item_chat_left);
        addItemType(CHAT_TYPE_RIGHT, R.layout.list_item_chat_right);
        addItemType(CHAT_TYPE_CENTER, R.layout.list_item_chat_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity multiItemEntity) {
        // Entries must be ChatMessage instances. Any other MultiItemEntity would throw
        // ClassCastException here.
        ChatMessage multipleItem = (ChatMessage) multiItemEntity;
        switch (multiItemEntity.getItemType()) {
            case CHAT_TYPE_LEFT:
                helper.setText(R.id.live_fg_chat_item_left_content, multipleItem.getChatMessage().getContent());
                break;
            case CHAT_TYPE_RIGHT:
                helper.setText(R.id.live_fg_chat_item_right_content, multipleItem.getChatMessage().getContent());
                break;
            case CHAT_TYPE_CENTER:
                // Center rows read index 0 of getValues(), so the values array must hold at least
                // one element.
                helper.setText(R.id.live_fg_chat_item_center_content, multipleItem.getChatMessage().getValues()[0]);
                break;
        }
    }
}
