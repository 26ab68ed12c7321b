/*
 * Handles the question-and-answer screen: it uploads picked images, posts an answer, searches
 * questions within a course and pages through answers, reporting results to AnswerContract.View.
 * The upload returns server paths as a List<String>, the same type addAnswer sends as pathList.
 * Unlike the address presenter, each call puts its parameters into a new local ArrayMap or request
 * body rather than into the ShopApp map, so calls do not share request state. Each callback acts
 * only on key 0; any other key makes no view call here, except in the upload, which shows a
 * failure tip.
 */
package com.tornevel.app.mvp.presenter;

import android.util.ArrayMap;

import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.course.AnswerBean;
import com.tornevel.app.core.bean.course.QuestionBean;
import com.tornevel.app.core.bean.live.AddAnswerRequestBody;
import com.tornevel.app.core.bean.live.UploadApplyInfo;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.mvp.contract.AnswerContract;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AnswerPresenter extends BasePresenter<AnswerContract.View> implements AnswerContract.Presenter  {
    private int mCurrentPage = 1; //当前页码
    private int mLastPage = 1;  //上一次请求的页码
    DataManager mDataManager;

    @Inject
    AnswerPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * addAnswer
     */
    @Override
    public void addAnswer(int subjectId, int type, int originId, String content, List<String> pathList) {
        // The answer is sent as a typed request body. questionType carries the type argument, and
        // pathList is passed on as given, whether null or empty.
        AddAnswerRequestBody requestBody = new AddAnswerRequestBody();
        requestBody.subjectId = subjectId;
        requestBody.questionType = type;
        requestBody.originId = originId;
        requestBody.content = content;
        requestBody.pathList = pathList;
        addSubscribe(mDataManager.addAnswer(requestBody).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponseV2>(mView,false) {
                    @Override
                    public void onNext(BaseResponseV2 baseResponseV2) {
                        super.onNext(baseResponseV2);
                        if (baseResponseV2.getKey() == 0) {
                            mView.addAnswerSuccess();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 上传图片
     * @param selectList
     */
    @Override
    public void uploadImage(List<LocalMedia> selectList) {
        List<MultipartBody.Part> list = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = selectList.get(i);
            // Each image is read from its compressed path, so every LocalMedia must carry one; the
            // original path is not used.
            File file = new File(localMedia.getCompressPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Form fields are numbered from 1, so three images go out as file1, file2 and file3,
            // each keeping its file's name.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file" + String.valueOf(i + 1), file.getName(), requestFile);
            list.add(body);
        }
        // All parts go in one request; an empty selection still sends a request with no parts.
        addSubscribe(mDataManager.uploadImages(list)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<UploadApplyInfo>(mView) {
                    @Override
                    public void onNext(UploadApplyInfo baseResponse) {
                        super.onNext(baseResponse);
                        if (baseResponse.getKey() == 0) {
                            mView.showTip("上传成功");
                            List<String> pathList = baseResponse.getResponse();
                            mView.uploadImageSuccess(pathList);
                        } else {
                            mView.showTip("上传失败");
                        }
                        // hiddenLoading runs after both the success tip and the failure tip in
                        // onNext.
                        mView.hiddenLoading();
                    }
                }));
    }

    /**
     * query question
     * @param kechengId
     * @param keyword
     */
    @Override
    public void queryQuestion(int kechengId, String keyword) {
        // A new map is built for each call; keyword is put in as given, null included.
        ArrayMap<String ,Object> map = new ArrayMap<>();
        map.put("kechengId", kechengId);
        map.put("keyword", keyword);
        addSubscribe(mDataManager.queryQuestion(map).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<QuestionBean>(mView,false) {
                    @Override
                    public void onNext(QuestionBean questionBean) {
                        super.onNext(questionBean);
                        if (questionBean.getKey() == 0) {
                            mView.setQuestion(questionBean.getResponse());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * queryCourseAnswer
     * @param subjectId
     * @param type
     * @param originId
     * @param page
     */
    @Override
    public void queryCourseAnswer(int subjectId, int type, int originId, int page) {
        ArrayMap<String ,Object> map = new ArrayMap<>();
        map.put("subjectId", subjectId);
        map.put("questionType", type);
        map.put("originId", originId);
        map.put("pageNum", page);
        // The page number comes from the caller rather than from mCurrentPage; PAGESIZE sets the
        // number of rows per page.
        map.put("pageSize", PAGESIZE);
        addSubscribe(mDataManager.queryCourseAnswer(map).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<AnswerBean>(mView,false) {
                    @Override
                    public void onNext(AnswerBean answerBean) {
                        super.onNext(answerBean);
                        if (answerBean.getKey() == 0) {
                            // Only the page's content list reaches the view; the paging totals are
                            // not passed on.
                            mView.setAnswer(answerBean.getResponse().getContent());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
