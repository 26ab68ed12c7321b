/*
 * Presents course screens: it loads a course's practice paper, favourite status, course and
 * teacher lists, comments and comment tags, and the user's paged course list, handing each result
 * to the CourseContract view. Every request goes through DataManager, is scheduled with
 * RxUtils.rxSchedulerHelper and is registered with addSubscribe. Most observers pass data to the
 * view only when the response key is 0. The only state kept between calls is the page pair
 * mCurrentPage and mLastPage. refreshUserCourse and loadUserCourse move the page before calling
 * getUserCourse, and getUserCourse commits or rolls it back when the response arrives.
 */
package com.tornevel.app.mvp.presenter;

import android.util.ArrayMap;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.course.CommentsResponse;
import com.tornevel.app.core.bean.course.CourseResponse;
import com.tornevel.app.core.bean.course.PracticeBean;
import com.tornevel.app.core.bean.course.UserCourseResponse;
import com.tornevel.app.core.bean.live.CollectStatusBean;
import com.tornevel.app.core.bean.live.CommentTagResponse;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.core.http.response.StringResponseV2;
import com.tornevel.app.mvp.contract.CourseContract;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import java.util.List;

import javax.inject.Inject;

public class CoursePresenter extends BasePresenter<CourseContract.View> implements CourseContract.Presenter {

    /**
     * mCurrentPage is the page being requested. mLastPage is the last page that loaded with key 0,
     * so a failed request can roll back to it.
     */
    private int mCurrentPage = 1;
    private int mLastPage=1;

    /**
     * Set once by the injected constructor; every request in this class goes through it.
     */
    DataManager mDataManager;

    /**
     * Dagger builds the presenter through this constructor, as the get and newCoursePresenter
     * methods of CoursePresenter_Factory show.
     */
    @Inject
    CoursePresenter(DataManager dataManager){
        this.mDataManager=dataManager;
    }




    /**
     * Only kechengId reaches the request; kechengType and id are not used. A key of 0 hands the
     * paper to the view, and any other key shows the response message instead.
     */
    @Override
    public void getCurriculumPaper(int kechengType, int kechengId, int id) {
        addSubscribe(mDataManager.getCurriculumPaper(kechengId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<PracticeBean>(mView,false) {
                    @Override
                    public void onNext(PracticeBean practiceBean) {
                        super.onNext(practiceBean);
                        if (practiceBean.getKey()==0){
                            mView.getCurriculumPaperSuccess(practiceBean);
                        }else {
                            mView.showErrorMsg(practiceBean.getMessage());
                        }
                    }

                    // Adds nothing beyond BaseObserver's own handling, so the view gets no paper
                    // callback on a thrown error.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * Only kechengId is sent. A nonzero key is dropped without any view call, so the view keeps
     * whatever status it showed before.
     */
    @Override
    public void getCollectStatus(int kechengType, int kechengId) {
        addSubscribe(mDataManager.getCollectStatus(kechengId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CollectStatusBean>(mView,false) {
                    @Override
                    public void onNext(CollectStatusBean collectStatusBean) {
                        super.onNext(collectStatusBean);
                        if (collectStatusBean.getKey()==0){
                            mView.getCollectStatusSuccess(collectStatusBean);
                        }
                    }
                }));
    }

    /**
     * Only kechengId is sent; the view hears only of success with key 0 and gets no callback for
     * any other key.
     */
    @Override
    public void collect(int kechengType, int kechengId) {
        addSubscribe(mDataManager.collect(kechengId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<StringResponseV2>(mView,false) {
                    @Override
                    public void onNext(StringResponseV2 baseResponseV2) {
                        super.onNext(baseResponseV2);
                        if (baseResponseV2.getKey()==0){
                            mView.collectSuccess(baseResponseV2);
                        }
                    }
                }));
    }


    /**
     * Only kechengId is sent; kechengType and planId are not used. The course adapter and the
     * teacher list both read from the same data object.
     */
    @Override
    public void getCourseList(int kechengType, int kechengId, int planId) {
        addSubscribe(mDataManager.queryLevelCourseList(kechengId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CourseResponse>(mView) {
                    @Override
                    public void onNext(CourseResponse courseResponse) {
                        super.onNext(courseResponse);
                        // With a nonzero key neither the course adapter nor the teacher adapter is
                        // updated.
                        if (courseResponse.getKey() == 0) {
                            CourseResponse.CourseBean response = courseResponse.getData();
                            //课程选择
                            mView.setAdapterData(response);
                            //名师
                            mView.setTeacherAdapterData(response.getTeacherList());

                        }

                    }
                }));


    }

    /**
     * Skipped entirely when ShopApp.enableComment is false, so the view then gets no setComments
     * call. Otherwise the parameters travel as one map, with the page size taken from the PAGESIZE
     * constant rather than from the caller.
     */
    @Override
    public void queryComment(int subjectId, int type, int originId, int parentId, int pageNum) {
        if(!ShopApp.enableComment) return;
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("subjectId", subjectId);
        arrayMap.put("type", type);
        arrayMap.put("originId", originId);
        arrayMap.put("parentId", parentId);
        arrayMap.put("pageNum", pageNum);
        arrayMap.put("pageSize", PAGESIZE);

        addSubscribe(mDataManager.queryCourseComment(arrayMap)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CommentsResponse>(mView,false) {
                    @Override
                    public void onNext(CommentsResponse commentsResponse) {
                        super.onNext(commentsResponse);
                        if (commentsResponse.getKey() == 0) {
                            mView.setComments(commentsResponse.getComments().getContent());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a thrown error the view gets null, not an empty list, so setComments
                        // must accept null; a nonzero key, by contrast, makes no call at all.
                        mView.setComments(null);
                    }
                }));
    }

    /**
     * Unlike queryComment and queryCommentTags, posting a comment is not gated by
     * ShopApp.enableComment.
     */
    @Override
    public void comment(int subjectId, int type, int originId, int parentId, int tagId, String content) {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("subjectId", subjectId);
        arrayMap.put("type", type);
        arrayMap.put("originId", originId);
        arrayMap.put("parentId", parentId);
        arrayMap.put("tagId", tagId);
        arrayMap.put("content", content);


        addSubscribe(mDataManager.comment(arrayMap)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponseV2>(mView,false) {
                    @Override
                    public void onNext(BaseResponseV2 baseResponseV2) {
                        super.onNext(baseResponseV2);
                        // uiComplete runs before the key check and again in onError, so the view's
                        // busy state ends whatever the outcome; commentSuccess follows only for
                        // key 0.
                        mView.uiComplete();
                        if (baseResponseV2.getKey() == 0) {
                            mView.commentSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.uiComplete();
                    }
                }));
    }

    @Override
    public void queryCommentTags() {
        // Returns without any request when comments are disabled.
        if(!ShopApp.enableComment) return;
        addSubscribe(mDataManager.queryCommentTags()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CommentTagResponse>(mView,false) {
                    @Override
                    public void onNext(CommentTagResponse courseResponse) {
                        super.onNext(courseResponse);
                        if (courseResponse.getKey() == 0) {
                            List<CommentTagResponse.ResponseBean> responseBeans= courseResponse.getResponse();
                            mView.setCommentTags(responseBeans);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getUserCourse(Boolean showDialog) {
        // The parameters are written into the map held by the ShopApp singleton and read back in
        // the next statement, so the two calls must stay together. The page sent is mCurrentPage
        // as left by refreshUserCourse or loadUserCourse.
        ShopApp.getInstance().setArrayMap(true,"token",mDataManager.getToken(),"userId",mDataManager.getUserInfo("id"),"pageNo",mCurrentPage);
        addSubscribe(mDataManager.getUserCourse(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<UserCourseResponse>(mView,showDialog) {
                    @Override
                    public void onNext(UserCourseResponse userCourseResponse) {
                        super.onNext(userCourseResponse);
                        mView.uiComplete();
                        if (userCourseResponse.getKey()==0){
                            // Only a page that loaded with key 0 becomes the rollback point.
                            mLastPage = mCurrentPage;
                            // More can be loaded when the page came back full: with a page size of
                            // 10, getting 10 items turns load-more on and getting 7 turns it off.
                            mView.setLoadMoreUi(userCourseResponse.getResponse().getNumberOfElements()==userCourseResponse.getResponse().getSize());
                            // Page 1 replaces the list, so a refresh drops older pages; any later
                            // page is appended.
                            if (mCurrentPage==1){
                                mView.setCourseData(userCourseResponse.getResponse().getUserCourseBeans());
                            }else {
                                mView.addCourseData(userCourseResponse.getResponse().getUserCourseBeans());
                            }

                        }else {
                            // A nonzero key rolls the counter back to the last page that loaded.
                            mCurrentPage=mLastPage;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.uiComplete();
                        // A thrown error rolls back, as a nonzero key does in onNext.
                        // Example: loading page 3 after page 2 fails, so the counter
                        // returns to 2 and the next load asks for 3 again.
                        mCurrentPage=mLastPage;
                    }
                }));
    }

    /**
     * Resetting to page 1 makes getUserCourse replace the list rather than append, and false is
     * passed for showDialog.
     */
    @Override
    public void refreshUserCourse() {
        mCurrentPage = 1;
        getUserCourse(false);
    }

    /**
     * The counter advances before the request; if it fails, getUserCourse puts it back.
     */
    @Override
    public void loadUserCourse() {
        mCurrentPage++;
        getUserCourse(false);
    }


}
