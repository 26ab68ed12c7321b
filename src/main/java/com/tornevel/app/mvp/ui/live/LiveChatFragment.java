/*
 * Keeps chat lines typed in the live room in mMessages, which the adapter displays directly.
 * onViewClicked trims the input and appends it, scrolls to the new last row, empties the box and
 * hides the keyboard. updateStatus then shows the status text only while the list is empty.
 */
package com.tornevel.app.mvp.ui.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornevel.app.R;
import com.tornevel.app.base.fragment.AbstractSimpleFragment;
import com.tornevel.app.utils.SoftInputUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间聊天列表：输入文字发送后显示在列表中，列表为空时显示提示
 */
public class LiveChatFragment extends AbstractSimpleFragment {

    @BindView(R.id.live_fg_chat_recycler)
    RecyclerView mLiveFgChatRecycler;
    @BindView(R.id.live_chat_edit)
    EditText mLiveChatEdit;
    @BindView(R.id.live_chat_send)
    ImageButton mLiveChatSend;
    @BindView(R.id.live_fg_chat_bottom)
    LinearLayout mLiveFgChatBottom;
    @BindView(R.id.live_fg_chat_tv_status)
    TextView mLiveFgChatTvStatus;

    /**
     * The adapter is built over this very list, so addData appends here, and the scroll position
     * and status check read its size.
     */
    private final List<String> mMessages = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> mChatAdapter;

    @Override
    protected int getLayout() {
        return R.layout.polyv_fragment_live_chat;
    }

    @Override
    protected void initEventAndData() {
        isInnerFragment = true;
        mChatAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_chat_right, mMessages) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.live_fg_chat_item_right_content, item);
            }
        };
        mLiveFgChatRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mLiveFgChatRecycler.setAdapter(mChatAdapter);
        // The list starts empty, so the status text is visible until the first message is added.
        updateStatus();
    }

    /**
     * 发送：空内容不发送
     */
    public void onViewClicked() {
        String content = mLiveChatEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) return;
        mChatAdapter.addData(content);
        // After the append, size − 1 is the new row: a third message scrolls to position 2.
        mLiveFgChatRecycler.scrollToPosition(mMessages.size() - 1);
        mLiveChatEdit.setText("");
        SoftInputUtil.hideSoftInput(mContext, mLiveChatEdit);
        updateStatus();
    }

    private void updateStatus() {
        mLiveFgChatTvStatus.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
