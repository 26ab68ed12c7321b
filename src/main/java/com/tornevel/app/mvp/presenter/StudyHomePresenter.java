/*
 * Presenter for the study home screen: each public method sends one request through DataManager,
 * switches threads with RxUtils.rxSchedulerHelper, registers the subscription with addSubscribe
 * and reports the outcome to mView. Methods that need a subject reject a subjectId of 0 with an
 * error message before any request is made. Most success handlers pass data on only when the
 * response key is 0 and otherwise stay silent.
 */
package com.tornevel.app.mvp.presenter;

import android.util.ArrayMap;

import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.course.SubjectResponseV2;
import com.tornevel.app.core.bean.home.LearnRecordBean;
import com.tornevel.app.core.bean.home.LiveCourseBean;
import com.tornevel.app.core.bean.home.OpenModuleBean;
import com.tornevel.app.core.bean.home.PlanInfoBean;
import com.tornevel.app.core.request.PageRequest;
import com.tornevel.app.mvp.contract.StudyHomeContract;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import java.util.List;

import javax.inject.Inject;

public class StudyHomePresenter extends BasePresenter<StudyHomeContract.View> implements StudyHomeContract.Presenter {

    /**
     * Source of every request in this presenter; set once by the injected constructor.
     */
    DataManager mDataManager;

    @Inject
    StudyHomePresenter(DataManager dataManager){
        mDataManager = dataManager;
    }


    @Override
    public void openModule() {
        // Only a response with key 0 reaches the view. Any other key is dropped without feedback,
        // and a failure uses the same getSubjectFail callback as querySubject.
        addSubscribe(mDataManager.openModule()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<OpenModuleBean>(mView, false) {

                    @Override
                    public void onNext(OpenModuleBean openModuleBean) {
                        if (openModuleBean.getKey() == 0) {
                            mView.openModuleSuccess(openModuleBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getSubjectFail();
                    }
                }));
    }

    @Override
    public void getLearnRecord(int subjectId, int playMethod) {
        // A subjectId of 0 means no subject is chosen, so the request is skipped and the view gets
        // an error message.
        if (subjectId == 0) {
            mView.showErrorMsg("请选择科目");
            return;
        }

        int mPlayMethod;
        // The incoming value is remapped before sending: 2 becomes 1, and any other value becomes
        // 2. For example, 1 sends 2 and 0 also sends 2.
        if (playMethod == 2) {
            mPlayMethod = 1;
        } else {
            mPlayMethod = 2;
        }

        addSubscribe(mDataManager.getLearnRecord(subjectId, mPlayMethod)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<LearnRecordBean>(mView, false) {
                    @Override
                    public void onNext(LearnRecordBean response) {
                        if (response.getKey() == 0) {
                            mView.getLearnRecordSuccess(response);
                        }

                        // Loading is hidden whatever the key is, and in onError it is hidden
                        // before the base handling runs, so the spinner is cleared on every
                        // outcome.
                        mView.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hiddenLoading();
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void querySubject() {
        addSubscribe(mDataManager.querySubjectV2()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<SubjectResponseV2>(mView, false) {
                    @Override
                    public void onNext(SubjectResponseV2 subjectResponseV2) {
                        if (subjectResponseV2.getKey() == 0) {
                            // Only the data list goes to the view, not the wrapper with its key.
                            List<SubjectResponseV2.ResponseBean> response = subjectResponseV2.getData();
                            mView.getSubjectSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getSubjectFail();
                    }
                })
        );
    }

    @Override
    public void getPlanInfo(int subjectId) {
        if (subjectId == 0) {
            mView.showErrorMsg("请选择科目");
            return;
        }

        // There is no onError override here, so a failure gets only BaseObserver's default
        // handling and no view callback.
        addSubscribe(mDataManager.getPlanInfo(subjectId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<PlanInfoBean>(mView, false) {
                    @Override
                    public void onNext(PlanInfoBean planInfoBean) {

                        if (planInfoBean.getKey() == 0) {
                            PlanInfoBean.ResponseBean response = planInfoBean.getData();
                            mView.getPlanInfoSuccess(response);
                        }

                    }

                })
        );
    }

    @Override
    public void getCourseLive(int subjectId, int pageNo) {
        if (subjectId == 0) {
            mView.showErrorMsg("请选择科目");
            return;
        }

        // The paging map comes from pageNo and the PAGESIZE constant, and subjectId is added to
        // the same map as an extra parameter.
        ArrayMap<String, Object> arrayMap = PageRequest.createPageRequest(pageNo, PAGESIZE);
        arrayMap.put("subjectId", subjectId);

        addSubscribe(mDataManager.getCourseLive(arrayMap)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<LiveCourseBean>(mView, false) {

                    @Override
                    public void onNext(LiveCourseBean response) {
                        // The whole response is forwarded without checking its key, unlike
                        // getCourseVideo below.
                        mView.getCourseLiveSuccess(response);
                    }
                })
        );


    }

    @Override
    public void getCourseVideo(int subjectId, int pageNo) {
        if (subjectId == 0) {
            mView.showErrorMsg("请选择科目");
            return;
        }

        ArrayMap<String, Object> arrayMap = PageRequest.createPageRequest(pageNo, PAGESIZE);
        arrayMap.put("subjectId", subjectId);

        // Video pages are parsed as LiveCourseBean and delivered through getCourseLiveSuccess, so
        // the view receives live and video results through one callback.
        addSubscribe(mDataManager.getCourseVideo(arrayMap)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<LiveCourseBean>(mView, false) {

                    @Override
                    public void onNext(LiveCourseBean data) {
                        if (data.getKey() == 0) {
                            mView.getCourseLiveSuccess(data);
                        }
                    }
                }));
    }
}
