package com.tornevel.app.live.presenter;

import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.live.RoomTimeBean;
import com.tornevel.app.live.contract.ChatContract;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import javax.inject.Inject;

/**
 * Presenter for the live chat panel: loads the live room's times for a course.
 */
public class ChatPresenter extends BasePresenter<ChatContract.View> implements ChatContract.Presenter {
    DataManager mDataManager;

    @Inject
    ChatPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    /**
     * The room is looked up by the course id given first; time is not sent. Only key 0 reaches
     * the view, any other key shows the server's message.
     */
    @Override
    public void getRoomTime(int courseId, int time) {
        addSubscribe(mDataManager.getRoomTime(courseId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<RoomTimeBean>(mView, false) {
                    @Override
                    public void onNext(RoomTimeBean roomTimeBean) {
                        super.onNext(roomTimeBean);
                        if (roomTimeBean.getKey() == 0) {
                            mView.getRoomTimeSuccess(roomTimeBean);
                        } else {
                            mView.showTip(roomTimeBean.getMessage());
                        }
                    }
                })
        );
    }
}
