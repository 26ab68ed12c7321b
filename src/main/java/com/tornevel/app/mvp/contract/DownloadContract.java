/*
 * Declares the courseware download contract. The view takes PDF lists or course-file lists, and
 * two of the presenter's three requests are deprecated.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.bean.PDFBean;
import com.tornevel.app.core.bean.CourseIdFileBean;

import java.util.List;

public interface DownloadContract {
    interface View extends BaseView {

        void setFileData(List<PDFBean> data);

        void setDownloadFile(List<CourseIdFileBean> data);
    }

    interface Presenter extends AbstractPresenter<View> {

        //课件缓存 开始篇
        @Deprecated
        void loadFile();

        /**
         * Deprecated like loadFile; courseWare is the one request not deprecated.
         */
        @Deprecated
        void loadFileChild(String childName);

        //进入课件下载
        void courseWare(int kechengType, int kechengId);

    }
}
