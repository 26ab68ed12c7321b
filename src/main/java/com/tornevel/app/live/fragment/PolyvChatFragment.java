/*
 * Runs the live chat panel. initEventAndData sets up the message list and the emoji pager, hides
 * the input bar and asks the presenter for the course's room, whose success reveals the bar. It
 * then logs into the chat room and loads the first history page. Incoming messages, sent messages
 * and history pages all feed one string list behind a single adapter, and mHistoryCount counts
 * them so each history request starts past them. onDestroyView disconnects the chat and shuts down
 * the history client.
 */
package com.tornevel.app.live.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.easefun.polyvsdk.live.chat.PolyvChatManager;
import com.easefun.polyvsdk.live.chat.PolyvChatMessage;
import com.easefun.polyvsdk.live.chat.api.PolyvChatHistory;
import com.easefun.polyvsdk.live.chat.api.listener.PolyvChatHistoryListener;
import com.tornevel.app.R;
import com.tornevel.app.base.fragment.BaseMVPFragment;
import com.tornevel.app.core.bean.live.RoomTimeBean;
import com.tornevel.app.live.contract.ChatContract;
import com.tornevel.app.live.presenter.ChatPresenter;
import com.tornevel.app.utils.SoftInputUtil;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifEditText;

/**
 * 直播聊天：进入聊天室后可发送文字和表情，打开时和点加载更多时加载聊天历史
 * <p>
 * The input bar shows only after the server has answered the room request for the course; the
 * status line follows the chat room connection.
 */
public class PolyvChatFragment extends BaseMVPFragment<ChatPresenter> implements ChatContract.View {
    /**
     * 表情分5页，每页20个
     */
    private static final int EMOJI_PAGE_SIZE = 20;
    /**
     * Seven columns per grid, so a 20-emoji page fills two full rows of 7 and six cells of a
     * third.
     */
    private static final int EMOJI_COLUMNS = 7;

    @BindView(R.id.lv_chat)
    ListView lv_chat;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_read)
    TextView tv_read;
    @BindView(R.id.iv_send)
    TextView iv_send;
    @BindView(R.id.tv_loadmore)
    TextView tv_loadmore;
    @BindView(R.id.et_talk)
    GifEditText et_talk;
    @BindView(R.id.vp_emo)
    ViewPager vp_emo;
    @BindView(R.id.iv_page1)
    ImageView iv_page1;
    @BindView(R.id.iv_page2)
    ImageView iv_page2;
    @BindView(R.id.iv_page3)
    ImageView iv_page3;
    @BindView(R.id.iv_page4)
    ImageView iv_page4;
    @BindView(R.id.iv_page5)
    ImageView iv_page5;
    @BindView(R.id.iv_emoswitch)
    ImageView iv_emoswitch;
    @BindView(R.id.rl_bot)
    RelativeLayout rl_bot;

    /**
     * Backing list of the chat adapter, oldest line first: history pages are inserted at index 0
     * and live messages appended at the end.
     */
    private final List<String> mMessages = new ArrayList<>();
    private ArrayAdapter<String> mChatAdapter;
    private ImageView[] mPageViews;
    private final PolyvChatManager mChatManager = new PolyvChatManager();
    private final PolyvChatHistory mChatHistory = new PolyvChatHistory();
    /**
     * 已显示的聊天历史条数（含本次进入后收发的消息），下一页从这里开始
     */
    private int mHistoryCount;

    /**
     * @param courseId  课程id，用来获取直播间
     * @param channelId 直播频道号，即聊天室房间号
     * @param viewerId  自己在聊天室的用户id
     * @param nickName  自己发言时显示的昵称
     */
    public static PolyvChatFragment newInstance(int courseId, String channelId, String viewerId, String nickName) {
        PolyvChatFragment fragment = new PolyvChatFragment();
        Bundle args = new Bundle();
        args.putInt("courseId", courseId);
        args.putString("channelId", channelId);
        args.putString("viewerId", viewerId);
        args.putString("nickName", nickName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.polyv_fragment_chat;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        isInnerFragment = true;
        // The adapter shows mMessages directly, so every change to the list must be followed by
        // notifyDataSetChanged.
        mChatAdapter = new ArrayAdapter<>(mContext, R.layout.polyv_listitem_chat, mMessages);
        lv_chat.setAdapter(mChatAdapter);

        iv_send.setOnClickListener(v -> send());
        iv_emoswitch.setOnClickListener(v -> {
            // Toggles the pager's parent container; the switch icon's selected state mirrors it,
            // and opening it hides the soft keyboard.
            View emojiPanel = (View) vp_emo.getParent();
            boolean show = emojiPanel.getVisibility() != View.VISIBLE;
            emojiPanel.setVisibility(show ? View.VISIBLE : View.GONE);
            iv_emoswitch.setSelected(show);
            if (show) SoftInputUtil.hideSoftInput(mContext, et_talk);
        });
        initEmoji();

        // 进入直播间前不能发言
        rl_bot.setVisibility(View.GONE);
        tv_status.setText("聊天室未连接");
        // The presenter does not send the time argument, and only a reply with key 0 reaches
        // getRoomTimeSuccess, so on any other key the input bar stays hidden.
        mPresenter.getRoomTime(getArguments().getInt("courseId"), 0);

        mChatManager.setOnChatManagerListener(new PolyvChatManager.ChatManagerListener() {
            @Override
            public void connectStatus(PolyvChatManager.ConnectStatus connectStatus) {
                // Any status other than DISCONNECT is shown as being in the room.
                tv_status.setText(connectStatus == PolyvChatManager.ConnectStatus.DISCONNECT ? "聊天室未连接" : "已进入聊天室");
            }

            @Override
            public void receiveChatMessage(PolyvChatMessage chatMessage) {
                // Counting each received message keeps the next history offset past messages
                // already in the list.
                mHistoryCount++;
                mMessages.add(line(chatMessage));
                mChatAdapter.notifyDataSetChanged();
            }
        });
        mChatManager.login(getArguments().getString("channelId"), getArguments().getString("viewerId", ""),
                getArguments().getString("nickName"), null);
        tv_loadmore.setOnClickListener(v -> loadHistory());
        // The first history page is requested right after login, with mHistoryCount still 0 unless
        // messages have already arrived.
        loadHistory();
    }

    /**
     * 加载下一页（更早的）聊天历史，插到列表顶部；一页取满时可以继续加载更多
     */
    private void loadHistory() {
        // Hiding the button first keeps a second request from starting while this one is pending;
        // success shows it again only for a full page, failure always shows it for a retry.
        tv_loadmore.setVisibility(View.GONE);
        // The range is inclusive, mHistoryCount to mHistoryCount + PAGESIZE - 1, so PAGESIZE
        // messages. Starting at 0, the first call asks for 0..PAGESIZE-1; after a full page
        // mHistoryCount is PAGESIZE and the next call asks for PAGESIZE..2*PAGESIZE-1.
        mChatHistory.getChatHistory(getArguments().getString("channelId"), getArguments().getString("viewerId", ""),
                mHistoryCount, mHistoryCount + PAGESIZE - 1, new PolyvChatHistoryListener() {
                    @Override
                    public void success(List<PolyvChatMessage> messages) {
                        // The callback can come after the view bindings are cleared; a null
                        // tv_loadmore means the views are gone, and the result is dropped.
                        if (tv_loadmore == null) return;
                        mHistoryCount += messages.size();
                        List<String> lines = new ArrayList<>();
                        for (PolyvChatMessage message : messages) lines.add(line(message));
                        // The page goes in at index 0 as one block, keeping the SDK's order within
                        // the page.
                        mMessages.addAll(0, lines);
                        mChatAdapter.notifyDataSetChanged();
                        // A short page is taken as the end of the history, so the button stays
                        // hidden.
                        tv_loadmore.setVisibility(messages.size() == PAGESIZE ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void fail(String msg, int type) {
                        if (tv_loadmore == null) return;
                        tv_loadmore.setVisibility(View.VISIBLE);
                        showTip("聊天记录加载失败");
                    }
                });
    }

    /**
     * 列表中的一行：昵称：内容。自己发的消息没有用户信息，用自己的昵称
     */
    private String line(PolyvChatMessage message) {
        String nickName = message.getUser() == null ? getArguments().getString("nickName") : message.getUser().getNick();
        // Only the first value is shown, as its toString().
        String content = message.getValues()[0].toString();
        // Without a nickname the line is just the content, e.g. "hi"; with one it is "nick：hi".
        return TextUtils.isEmpty(nickName) ? content : nickName + "：" + content;
    }

    @Override
    public void getRoomTimeSuccess(RoomTimeBean roomTimeBean) {
        rl_bot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        mChatManager.disconnect();
        mChatHistory.shutdown();
        super.onDestroyView();
    }

    private void send() {
        String content = et_talk.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showTip("发送内容不能为空");
            return;
        }
        PolyvChatMessage message = new PolyvChatMessage(content);
        // A false return means nothing was sent; the typed text stays in the box so it can be sent
        // again.
        if (!mChatManager.sendChatMessage(message)) {
            showTip("聊天室未连接，发送失败");
            return;
        }
        // On success the message is counted and appended locally, the list scrolls to it and the
        // box is cleared.
        mHistoryCount++;
        mMessages.add(line(message));
        mChatAdapter.notifyDataSetChanged();
        lv_chat.setSelection(mMessages.size() - 1);
        et_talk.setText("");
    }

    /**
     * 表情页：点选表情插入到输入框光标处，翻页时更新页码指示
     */
    private void initEmoji() {
        // The five indicators match the pager's page count, which getCount takes from this array's
        // length.
        mPageViews = new ImageView[]{iv_page1, iv_page2, iv_page3, iv_page4, iv_page5};
        List<String> emojis = new ArrayList<>();
        // 80 faces U+1F600..U+1F64F, then 20 more U+1F910..U+1F923: 100 in all, 5 pages of 20.
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) emojis.add(new String(Character.toChars(cp)));
        for (int cp = 0x1F910; cp <= 0x1F923; cp++) emojis.add(new String(Character.toChars(cp)));

        vp_emo.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPageViews.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Takes this page's slice of the list. For example, position 4 gives items 80 to
                // 99, because the subList end of 100 is exclusive; min() keeps a short last page
                // inside the list.
                List<String> page = emojis.subList(position * EMOJI_PAGE_SIZE,
                        Math.min(emojis.size(), (position + 1) * EMOJI_PAGE_SIZE));
                GridView grid = new GridView(container.getContext());
                grid.setNumColumns(EMOJI_COLUMNS);
                grid.setGravity(Gravity.CENTER);
                grid.setAdapter(new ArrayAdapter<>(container.getContext(), R.layout.polyv_griditem_emoji, page));
                grid.setOnItemClickListener((parent, view, index, id) -> {
                    // getSelectionStart returns -1 when the box has no cursor, so the insert then
                    // falls back to the start of the text.
                    int start = Math.max(et_talk.getSelectionStart(), 0);
                    et_talk.getText().insert(start, page.get(index));
                });
                // The grid itself is the page key, which is why isViewFromObject compares by
                // identity and destroyItem removes that same view.
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp_emo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
        // Marks the first indicator, because onPageSelected does not fire for the initial page.
        selectPage(0);
    }

    private void selectPage(int position) {
        for (int i = 0; i < mPageViews.length; i++) {
            mPageViews[i].setSelected(i == position);
        }
    }
}
