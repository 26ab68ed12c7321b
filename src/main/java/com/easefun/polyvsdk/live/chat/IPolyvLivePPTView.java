/*
 * Stands in for the video SDK's IPolyvLivePPTView (com.easefun.polyvsdk.live.chat), which the
 * first commit lacks: a view that shows the PPT pages and strokes of a live (following the chat
 * room) or of its playback (following the playback player), and can swap places with the video.
 * PolyvLiveSurfaceView and PolyvLiveTextureView are the two kinds.
 */
package com.easefun.polyvsdk.live.chat;

import android.support.annotation.NonNull;
import android.view.View;

import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLivePPTContentEntity;
import com.easefun.polyvsdk.live.video.PolyvLiveVideoView;
import com.easefun.polyvsdk.video.PolyvVideoView;

import java.util.List;

public interface IPolyvLivePPTView {

    View getView();

    //<editor-fold defaultstate="collapsed" desc="初始化">

    /**
     * 回放模式：PPT跟随回放播放器的进度
     */
    void initParams(@NonNull PolyvVideoView videoView);

    /**
     * 直播模式：PPT跟随聊天室的消息
     */
    void initParams(@NonNull PolyvChatManager chatManager, @NonNull PolyvLiveVideoView videoView);

    /**
     * 初始化直播模式并登录聊天室
     */
    void setFirstLive(@NonNull PolyvChatManager chatManager, @NonNull PolyvLiveVideoView videoView);

    /**
     * 登录聊天室（须已调用initParams）
     */
    void setFirstLive();

    /**
     * 切换到下一个直播频道
     */
    void setNextLive(String channelId, String userId, String userName);

    void setNextLive(String channelId, String userId, String userName, String userPic);

    /**
     * 设置视频控件所在布局交换到PPT所在布局时，各子控件放入的索引，以及弹幕控件所在子布局的索引（没有时为-1）
     */
    void setVideoViewSwapToLayoutIndex(int[] videoViewSwapIndex, int videoViewDanmakuIndex);

    /**
     * 设置PPT在所在布局中的索引，以及弹幕控件所在子布局的索引（没有时为-1）
     */
    void setPPTViewDefaultIndex(int pptViewIndex, int pptViewDanmakuIndex);

    /**
     * 设置重试次数，小于0时使用默认值
     *
     * @param picUrlDataCount      获取ppt图片数据的次数
     * @param picCount             加载ppt图片的次数
     * @param pptPlaybackDataCount 获取ppt回放数据的次数
     */
    default void setReconnectCount(int picUrlDataCount, int picCount, int pptPlaybackDataCount) {
        // A view that does not take the counts keeps its own defaults.
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="回放数据">

    void setPPTPlaybackData(List<PolyvLivePPTContentEntity> pptData);

    void setPPTPlaybackData(List<PolyvLivePPTContentEntity> pptData, boolean isReSetSurface);

    /**
     * 请求并设置一场直播的回放PPT数据
     */
    void setPPTPlaybackData(String channelId, String sessionId, boolean isGetNextData);

    void setPPTPlaybackData(String channelId, String sessionId, boolean isGetNextData, boolean isReSetSurface);

    List<PolyvLivePPTContentEntity> getPPTPlaybackData();

    /**
     * 上一次设置的回放数据，没有时为当前的
     */
    List<PolyvLivePPTContentEntity> getPrePPTPlaybackData();
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="状态与控制">

    boolean isResumeStatus();

    /**
     * 清空画布；isDoPause为true时同时暂停并丢弃已加载的页面
     */
    void clearCanvas(boolean isDoPause);

    /**
     * 是否显示涂鸦
     */
    void openBrush(boolean isOpen);

    /**
     * 交换PPT与视频的位置
     *
     * @param isPPTViewCanMove true时PPT进入可移动的小窗口
     * @return 是否已安排交换
     */
    boolean swapLocation(boolean isPPTViewCanMove);

    /**
     * PPT是否处于可移动的小窗口
     */
    boolean isPPTViewCanMove();

    void pause();

    void resume();

    void notiActivityPause();

    void notiActivityStop();

    /**
     * 1 PPT，2 视频，3 两者，4 只有弹幕，5 两者与弹幕
     */
    void showView(int viewType);

    void hideView(int viewType);

    void destroy();

    /**
     * @param shutdown true时断开聊天室，false时只移除PPT的消息监听
     */
    void destroy(boolean shutdown);
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="监听器">

    void setCanSwapListener(PolyvLivePPTCanSwapListener l);

    void setCloseCamListener(PolyvLiveCloseCamListener l);

    void setLoadErrorListener(PolyvLivePPTLoadErrorListener l);

    void setLiveAloneListener(PolyvLiveAloneListener l);
    //</editor-fold>
}
