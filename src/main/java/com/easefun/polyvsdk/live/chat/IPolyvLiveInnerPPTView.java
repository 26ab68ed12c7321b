/*
 * Stands in for the video SDK's IPolyvLiveInnerPPTView (com.easefun.polyvsdk.live.chat), which the
 * first commit lacks: what the live video view itself tells its PPT view (the video is measured,
 * the layout changed or came back, the live type, a wait picture plays) and the window margins the
 * two share across rotations.
 */
package com.easefun.polyvsdk.live.chat;

public interface IPolyvLiveInnerPPTView {

    /**
     * 视频控件测量完成，此后才能交换位置
     */
    void videoViewMeasureFinish();

    /**
     * 播放等待画面时，先换回原位再进入可移动窗口
     *
     * @return 是否已安排交换
     */
    boolean waittingSwapLocationSur();

    /**
     * 直播类型，true为单视频（不处理ppt消息）
     */
    void setLiveType(boolean isAlone);

    /**
     * 可移动窗口移到右上角
     */
    void videoViewPPTLiveLayoutChange();

    /**
     * 可移动窗口回到移动前的位置
     */
    void videoViewPPTLiveLayoutResume();

    /**
     * 布局改变前可移动窗口的左边距，-1表示没有保存
     */
    int getLayoutChange_left();

    int getLayoutChange_top();

    void setLayoutChange_left(int layoutChange_left);

    void setLayoutChange_top(int layoutChange_top);

    /**
     * 竖屏时可移动窗口的左边距
     */
    int getPortrait_left();

    int getPortrait_top();

    void setPortrait_left(int portrait_left);

    void setPortrait_top(int portrait_top);
}
