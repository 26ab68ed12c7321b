package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;

public interface StudyContract {

    interface View extends BaseView {

        //查证
        void checkSuccess(String cardNo);

        void bindSuccess();
    }


    /**
     * The card code is checked first and then bound with an extra id.
     */
    interface Presenter extends AbstractPresenter<View> {
        //查证
        void checkCard(String cardNo);

        /**
         * Takes the card number plus an address id, while checkCard takes only the card number.
         */
        void bindCard(String cardNo,String addressId);
    }


}
