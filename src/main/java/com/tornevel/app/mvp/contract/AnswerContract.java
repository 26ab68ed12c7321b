/*
 * Declares presenter requests for querying questions and answers, uploading picked images and
 * submitting an answer, and the view callbacks that take each result.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.bean.course.AnswerBean;
import com.tornevel.app.core.bean.course.QuestionBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface AnswerContract {
    /**
     * uploadImage takes LocalMedia items from the picture library, while addAnswer's pathList and
     * uploadImageSuccess both use String lists.
     */
    interface Presenter extends AbstractPresenter<View> {
        //查询回答
        void queryCourseAnswer(int subjectId, int type, int originId, int page);

        //查询问题
        void queryQuestion(int kechengId, String keyword);

        //上传图片
        void uploadImage(List<LocalMedia> selectList);

        //提交回答
        void addAnswer(int subjectId, int type, int originId, String content, List<String> pathList);


    }

    interface View extends BaseView {
        //查询问题成功
        void setQuestion(List<QuestionBean.ResponseBean> data);

        //查询回答成功
        void setAnswer(List<AnswerBean.ResponseBean.ContentBean> data);

        //上传图片成功
        void uploadImageSuccess(List<String> data);

        //提交成功
        void addAnswerSuccess();
    }
}
