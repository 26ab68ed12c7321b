/*
 * Pairs a getConsult request, which takes a course id string, with a view callback that receives a
 * URL string.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;

public interface CourseListContract {

    interface View extends BaseView{

        void weatchUrl(String url);
    }

    interface  Presenter extends AbstractPresenter<View>{
      void  getConsult(String courseId);

    }


}
