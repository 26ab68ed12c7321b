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
         * showDialog is a boxed Boolean, like the queries in AddressContract.
         */
        void getUserCourse(Boolean showDialog);

        void loadUserCourse();

        void refreshUserCourse();

        /**
         * Takes the course type, the course id and the plan id; only the course id is sent.
         */
        void getCourseList(int kechengType, int kechengId, int planId);

        //type 1为真题 2为模拟
        void getCurriculumPaper(int kechengType, int kechengId, int type);

        void getCollectStatus(int kechengType, int kechengId);

        /**
         * The first parameter is the course type; the second, the course id, is passed as an int id.
         */
        void collect(int kechengType, int kechengId);

        //课程评论标签
        void queryCommentTags();

        //pageNum: 1页数
        //每页条数固定为 PAGESIZE (10)
        //originId: 0视频id 或直播id
        //type:  0：视频，1：直播
        void queryComment(int subjectId,int type,int originId,int parentId,int pageNum);


        void comment(int subjectId, int type, int originId, int parentId, int tagId, String content);

    }


}
