package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.bean.course.CommentsBean;
import com.tornevel.app.core.bean.course.CourseResponse;
import com.tornevel.app.core.bean.course.PracticeBean;
import com.tornevel.app.core.bean.course.UserCourseBean;
import com.tornevel.app.core.bean.live.CollectStatusBean;
import com.tornevel.app.core.bean.live.CommentTagResponse;
import com.tornevel.app.core.http.response.BaseResponseV2;

import java.util.List;

/**
 * Description: 课程内容
 * <br/>
 */
public interface CourseContract {

    /**
     * View callbacks for the course list, course detail, favourites, papers and comments.
     */
    interface View extends BaseView {

        void setLoadMoreUi(boolean isLoad);

        void uiComplete();

        void setCourseData(List<UserCourseBean> data);

        void addCourseData(List<UserCourseBean> data);

        void setAdapterData(CourseResponse.CourseBean data);

        void setTeacherAdapterData(List<CourseResponse.CourseBean.TeacherListBean> teacherList);

        /**
         * Receives the raw BaseResponseV2 rather than a parsed bean.
         */
        void collectSuccess(BaseResponseV2 responseV2);

        void getCurriculumPaperSuccess(PracticeBean content);

        void getCollectStatusSuccess(CollectStatusBean content);

        void setCommentTags(List<CommentTagResponse.ResponseBean> data);

        void setComments(List<CommentsBean> data);

        void commentSuccess();
    }

    interface Presenter extends AbstractPresenter<View> {

        /**
         * isRefresh is a boxed Boolean, like the queries in AddressContract.
         */
        void getUserCourse(Boolean isRefresh);

        void loadUserCourse();

        void refreshUserCourse();

        /**
         * Takes page before pageSize, unlike AnswerContract.queryCourseAnswer.
         */
        void getCourseList(int subjectId, int page, int pageSize);

        //type 1为真题 2为模拟
        void getCurriculumPaper(int examId, int planId, int type);

        void getCollectStatus(int categoryId, int pkId);

        /**
         * The first parameter is named courseIs and is passed as an int id.
         */
        void collect(int courseIs, int type);

        //课程评论标签
        void queryCommentTags();

        //_page: 1页数
        //_size: 10每页条数
        //linkId: 0视频id 或直播id
        //type:  0：视频，1：直播
        void queryComment(int page,int size,int linkId,int type,int sortField);


        void comment(int subjectId, int type, int originId, int parentId, int tagId, String content);

    }


}
