/*
 * Declares the player screen's contract. Its requests cover a banner, a consult redirect, video
 * play info, and watch-time and live-leave records. Its callbacks take the banner, the redirect
 * and the play data.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.bean.BannerBean;
import com.tornevel.app.core.bean.live.VideoPlayBean;

public interface PolyvContract {

    interface View extends BaseView {

       void loadBanner(BannerBean response);

        /**
         * Takes a raw String, whereas the banner and play callbacks take beans.
         */
        void judgeToWeb(String data);

        void getVideoPlaySuccess(VideoPlayBean response);

    }

    interface Presenter extends AbstractPresenter<View> {

        //首页活动
       void getBanner();

       //消息跳转
       void getConsult(String courseId);

        //获取视频播放信息
        void getVideoPlay(int courseType, int courseId);

        //记录观看时长
        void saveWatchTime(int courseType, int courseId, int watchSeconds);

        //记录直播离线
        void saveLeaveLiveTime(int courseType,int courseId);

    }
}
