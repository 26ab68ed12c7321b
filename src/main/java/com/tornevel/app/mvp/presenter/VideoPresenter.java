/*
 * Presenter for a course video screen. It pages through comments, posts a new comment and fetches
 * live reference data. Every request fills the map in the ShopApp singleton and reads it back at
 * once. mCurrentPage is the one piece of state shared across calls. queryComment advances it
 * before each request and rolls it back on failure, so a retry asks for the same page again.
 */
package com.tornevel.app.mvp.presenter;

import android.text.TextUtils;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.course.CommentsResponse;
import com.tornevel.app.core.bean.course.CommitCommentsResponse;
import com.tornevel.app.core.bean.course.LiveReferResponse;
import com.tornevel.app.mvp.contract.VideoContract;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import javax.inject.Inject;

public class VideoPresenter extends BasePresenter<VideoContract.View> implements VideoContract.Presenter {

    DataManager mDataManager;
    /**
     * Starts at 0, so the first queryComment asks for page 1. Nothing in this class resets it.
     */
    private int mCurrentPage = 0;

    @Inject
    VideoPresenter(DataManager dataManager){
        mDataManager = dataManager;
    }

    @Override
    public void queryComment(String courseId, String kechengId) {
        // The page is advanced before sending, giving pages 1, 2, 3 on successive calls. onError
        // undoes the step.
        mCurrentPage = mCurrentPage + 1;
        // Pages hold a fixed 10 comments.
        ShopApp.getInstance().setArrayMap(true,"courseId", courseId, "kechengId", kechengId, "pageNum", mCurrentPage,"pageSize", 10);
        addSubscribe(mDataManager.queryCourseComment(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CommentsResponse>(mView) {
                    @Override
                    public void onNext(CommentsResponse commentsResponse) {
                        super.onNext(commentsResponse);
                        // The refresh or load UI is completed whatever the key is, and also in
                        // onError.
                        mView.uiComplete();
                        if (commentsResponse.getKey() == 0) {
                            // More pages exist while the current page is below totalPages. For
                            // example, page 2 of 3 gives true and page 3 of 3 gives false.
                            mView.loadMore(mCurrentPage < commentsResponse.getComments().getTotalPages());
                            mView.setComments(commentsResponse.getComments().getContent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.uiComplete();
                        // Rolling back keeps the counter on the last page that loaded, so the next
                        // call retries the page that failed.
                        mCurrentPage = mCurrentPage - 1;
                    }
                }));
    }

    @Override
    public void addComment(String courseId, String kechengId, String comment) {
        // A null or empty comment is rejected before any request.
        if (TextUtils.isEmpty(comment)) {
            mView.showErrorMsg("评论内容不能为空");
            return;
        }
        ShopApp.getInstance().setArrayMap(true,"token", mDataManager.getToken(),
                "userId", mDataManager.getUserInfo("id"), "courseId", courseId, "kechengId", kechengId, "content", comment);
        addSubscribe(mDataManager.addComment(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<CommitCommentsResponse>(mView) {
                    @Override
                    public void onNext(CommitCommentsResponse commitCommentsResponse) {
                        super.onNext(commitCommentsResponse);
                        if (commitCommentsResponse.getKey() == 0) {
                            String userName = commitCommentsResponse.getCommentsBean().getUserName();
                            // Only 11-character names are masked. The first 3 and last 4
                            // characters are kept and the middle 4 become "****", so "12345678901"
                            // becomes "123****8901". The length check keeps both substring calls
                            // in range.
                            if (!TextUtils.isEmpty(userName) && userName.length() == 11) {
                                commitCommentsResponse.getCommentsBean().setUserName(userName.substring(0,3).concat("****").concat(userName.substring(7,11)));
                            }
                            mView.addComments(commitCommentsResponse.getCommentsBean());
                        } else {
                            mView.showErrorMsg(commitCommentsResponse.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void getLiveRefer(String kechengId) {
        // Token and user id come from DataManager. There is no onError override, so a failure gets
        // only BaseObserver's default handling.
        ShopApp.getInstance().setArrayMap(true,"token", mDataManager.getToken(),
                "userId", mDataManager.getUserInfo("id"), "kechengId",kechengId);
        addSubscribe(mDataManager.getLiveRefer(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<LiveReferResponse>(mView) {
                    @Override
                    public void onNext(LiveReferResponse liveReferResponse) {
                        super.onNext(liveReferResponse);
                        if (liveReferResponse.getKey() == 0) {
                            mView.setLiveRefer(liveReferResponse.getLiveReferBean());
                        }
                    }
                }));
    }
}
