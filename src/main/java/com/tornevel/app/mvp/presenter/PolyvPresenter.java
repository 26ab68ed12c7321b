/*
 * Sends a player screen's playback and course requests: watch-time and leave-live reports, the
 * video play lookup, the player banner and the consult link. Both time reports do nothing unless
 * the static ShopApp.enableSaveTime flag is set, and their responses change no view state. A
 * successful play lookup first registers viewer details with the Polyv SDK client and then hands
 * the bean to mView.
 */
package com.tornevel.app.mvp.presenter;

import android.util.ArrayMap;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.po.PolyvViewerInfo;
import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.AllResponse;
import com.tornevel.app.core.bean.BannerResponse;
import com.tornevel.app.core.bean.live.VideoPlayBean;
import com.tornevel.app.core.http.response.BaseResponseV2;
import com.tornevel.app.mvp.contract.PolyvContract;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.widget.BaseObserver;

import javax.inject.Inject;

public class PolyvPresenter extends BasePresenter<PolyvContract.View> implements
        PolyvContract.Presenter {
    DataManager mDataManager;

    @Inject
    PolyvPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public void saveWatchTime(int courseType, int courseId, int watchTime) {
        // With the flag off no request is made. Example: courseType 1, courseId 42 and watchTime
        // 90 send {kechengType=1, kechengId=42, watchSeconds=90}.
        if (!ShopApp.enableSaveTime) return;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("kechengType",courseType);
        map.put("kechengId",courseId);
        map.put("watchSeconds", watchTime);
        addSubscribe(mDataManager.saveWatchTime(map)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponseV2>(mView, false) {
                    @Override
                    public void onNext(BaseResponseV2 baseResponseV2) {
                        super.onNext(baseResponseV2);
                        baseResponseV2.getKey();
                    }
                })
        );
    }

    @Override
    public void saveLeaveLiveTime(int courseType, int courseId) {
        // Same gate and keys as saveWatchTime, without watchSeconds: courseType 2 and courseId 7
        // send {kechengType=2, kechengId=7}.
        if (!ShopApp.enableSaveTime) return;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("kechengType", courseType);
        map.put("kechengId", courseId);
        addSubscribe(mDataManager.saveLeaveLiveTime(map)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponseV2>(mView, false) {
                    @Override
                    public void onNext(BaseResponseV2 baseResponseV2) {
                        super.onNext(baseResponseV2);
                        baseResponseV2.getKey();
                    }
                })
        );
    }

    @Override
    public void getVideoPlay(int courseType, int courseId) {
        addSubscribe(mDataManager.getVideoPlay(courseId)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<VideoPlayBean>(mView, false) {
                    @Override
                    public void onNext(VideoPlayBean videoPlayBean) {
                        super.onNext(videoPlayBean);
                        if (videoPlayBean.getKey() == 0) {
                            // The user id is read through mDataManager when the response arrives,
                            // so the viewer details reflect whichever user is stored at that
                            // moment.
                            PolyvViewerInfo viewerInfo = new PolyvViewerInfo();
                            String userId = mDataManager.getUserInfo("id");
                            viewerInfo.setViewerId(userId);
                            viewerInfo.setViewerExtraInfo1("release");
                            // The course id is sent as text, so 42 becomes "42".
                            viewerInfo.setViewerExtraInfo2(courseId + "");
                            // The same user id fills both the viewer id and the third extra field.
                            viewerInfo.setViewerExtraInfo3(userId);
                            // The viewer info is set on the SDK client before the view hears of
                            // success, so any playback the view starts from getVideoPlaySuccess
                            // already carries it.
                            PolyvSDKClient.getInstance().setViewerInfo(viewerInfo);
                            mView.getVideoPlaySuccess(videoPlayBean);
                        } else {
                            // On a non-zero key the server message is shown and the view gets no
                            // bean.
                            mView.showTip(videoPlayBean.getMessage());
                        }
                    }
                })
        );
    }

    @Override
    public void getBanner() {
        addSubscribe(mDataManager.playerBanner()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BannerResponse>(mView, false) {
                    @Override
                    public void onNext(BannerResponse bannerResponse) {
                        super.onNext(bannerResponse);
                        // Banners reach the view only on key 0.
                        if (bannerResponse.getKey() == 0) {
                            mView.loadBanner(bannerResponse.getBannerBean());
                        }
                    }
                })
        );
    }

    @Override
    public void getConsult(String courseId) {
        // courseId is written to the ShopApp shared map with the true flag, and that map becomes
        // the request body.
        ShopApp.getInstance().setArrayMap(true, "courseId", courseId);
        addSubscribe(mDataManager.consult(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<AllResponse>(mView) {
                    @Override
                    public void onNext(AllResponse response) {
                        super.onNext(response);
                        // Key 0 passes the returned URL to judgeToWeb; any other key shows the
                        // server message as an error.
                        if (response.getKey() == 0) {
                            mView.judgeToWeb(response.getUrl());
                        } else {
                            mView.showErrorMsg(response.getMessage());
                        }
                    }
                })
        );
    }
}
