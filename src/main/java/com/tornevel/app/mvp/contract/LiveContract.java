/*
 * Declares the live screen's setup callbacks for tabs, fragments, video and chat. It also declares
 * a presenter request by id and the setLiveRefer callback for its LiveReferBean data.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.bean.course.LiveReferBean;

public interface LiveContract {

    interface View extends BaseView {

        void initTab();

        void initFragment();

        void initVideo();

        void initChat();

        void setLiveRefer(LiveReferBean data);

    }

    interface Presenter extends AbstractPresenter<View> {

        //获取直播所需参数
        void getLiveRefer(String id);
    }
}
