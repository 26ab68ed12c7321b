/*
 * Declares the video screen's contract. It has setup callbacks for tabs, fragments and video, and
 * presenter requests for live reference data and for reading and posting comments by courseId and
 * kechengId strings.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.bean.course.CommentsBean;
import com.tornevel.app.core.bean.course.LiveReferBean;

import java.util.List;

public interface VideoContract {

    interface View extends BaseView{

        void initTab();

        void initFragment();

        void initVideo();

        void setLiveRefer(LiveReferBean data);

        void setComments(List<CommentsBean> data);

        /**
         * Takes a single CommentsBean, while setComments takes a list.
         */
        void addComments(CommentsBean comment);

        void uiComplete();

        void loadMore(boolean isMore);
    }

    interface  Presenter extends AbstractPresenter<View>{
        void getLiveRefer(String id);
        //获取聊天消息
        void queryComment(String courseId, String kechengId);

        //发送新的消息
        void addComment(String courseId,String kechengId,String comment);
    }


}
