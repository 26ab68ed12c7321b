/*
 * Declares the study home contract. Its presenter requests cover learn records, plan info, enabled
 * modules, live and video courses by subject and page, and the default subject. The view callbacks
 * take their results.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.bean.course.SubjectResponseV2;
import com.tornevel.app.core.bean.home.LearnRecordBean;
import com.tornevel.app.core.bean.home.LiveCourseBean;
import com.tornevel.app.core.bean.home.OpenModuleBean;
import com.tornevel.app.core.bean.home.PlanInfoBean;

import java.util.List;

/**
 * Description: 学习首页
 * <br/>
 */
public interface StudyHomeContract {

    interface View extends BaseView {

        void getLearnRecordSuccess(LearnRecordBean responseV2);

        /**
         * Takes the nested PlanInfoBean.ResponseBean rather than a whole bean, unlike
         * getLearnRecordSuccess.
         */
        void getPlanInfoSuccess(PlanInfoBean.ResponseBean planInfo);

        //判断服务
        void openModuleSuccess(OpenModuleBean response);

        //直播
        void getCourseLiveSuccess(LiveCourseBean response);

        //获取默认科目
        void getSubjectSuccess(List<SubjectResponseV2.ResponseBean>  response);

        /**
         * The only failure callback here; it pairs with getSubjectSuccess.
         */
        void getSubjectFail();

    }

    interface Presenter extends AbstractPresenter<View> {

        /**
         * Takes the subject id first, as getCourseLive and getCourseVideo do.
         */
        void getLearnRecord(int subjectId,int playMethod);

        /**
         * Needs only the subject id, without the play method that getLearnRecord also takes.
         */
        void getPlanInfo(int subjectId);

        //判断服务
        void openModule();

        //直播
        void getCourseLive(int subjectId,int pageNo);

        //获取默认科目
        void querySubject();

        //学习辅导
        void getCourseVideo(int subjectId,int pageNo);

    }


}
