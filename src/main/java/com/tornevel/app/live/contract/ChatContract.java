/*
 * Pairs a chat view that receives room-time results with a presenter that requests room time for a
 * course and a time value.
 */
package com.tornevel.app.live.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.bean.live.RoomTimeBean;

public interface ChatContract {

    interface View extends BaseView {
        void getRoomTimeSuccess(RoomTimeBean roomTimeBean);
    }

    interface Presenter extends AbstractPresenter<View> {

        void getRoomTime(int courseId,int time);
    }

}
