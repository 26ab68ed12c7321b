/*
 * Runs the account screens' server calls: password change, avatar upload, profile load and edit,
 * province and school lookups, and RSA key fetching. Each method sends a request through
 * mDataManager and registers the subscription with addSubscribe. Each then reports to mView from a
 * BaseObserver that treats getKey() == 0 as success. Password changes rely on the static
 * LoginActivity.rsaKey: getSecurityKey fills it, and updatePsd consumes and clears it, so a fresh
 * key is needed for each attempt.
 */
package com.tornevel.app.mvp.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.base.presenter.BasePresenter;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.user.MineDataBean;
import com.tornevel.app.core.bean.user.ProvinceResponse;
import com.tornevel.app.core.bean.user.SchoolResponse;
import com.tornevel.app.core.bean.user.SecurityResponse;
import com.tornevel.app.core.bean.user.UserResponse;
import com.tornevel.app.core.http.response.StringResponseV2;
import com.tornevel.app.mvp.contract.MineContract;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.utils.RxUtils;
import com.tornevel.app.utils.security.RSA;
import com.tornevel.app.widget.BaseObserver;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MinePresenter extends BasePresenter<MineContract.View> implements
        MineContract.Presenter {
    DataManager mDataManager;

    @Inject
    MinePresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
    }


    @Override
    public void updatePsd(String oldPsd, String newPsd, String againPsd) {
        // Without a key nothing can be encrypted, so this only starts a key fetch and returns; the
        // user has to submit again once the key has arrived.
        if (LoginActivity.rsaKey == null) {
            getSecurityKey();
            return;
        }
        // All three fields must be non-empty; if any one is empty, such as oldPsd "", nothing is
        // sent and the incomplete-information message is shown.
        if (!TextUtils.isEmpty(oldPsd) && !TextUtils.isEmpty(newPsd) && !TextUtils.isEmpty(againPsd)) {
            // Example: newPsd "abc1" and againPsd "abc2" stop here with the mismatch error, before
            // any encryption or use of the key.
            if (!TextUtils.equals(newPsd, againPsd)) {
                mView.showErrorMsg("新密码输入不一致");
                return;
            }
            // The new password is encrypted once, and that ciphertext is sent as both newPassword
            // and newAffirmPassword, since the two inputs were already matched locally.
            String psd = RSA.encryptByPublic(newPsd, LoginActivity.rsaKey.getSecurity());
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("oldPassword", RSA.encryptByPublic(oldPsd, LoginActivity.rsaKey.getSecurity()));
            map.put("newPassword", psd);
            map.put("newAffirmPassword", psd);
            // state must come from the same rsaKey that encrypted the passwords above.
            map.put("state", LoginActivity.rsaKey.getState());
            // The key is cleared before the request is sent, so each key serves one attempt; a
            // later call without a new key takes the fetch branch at the top.
            LoginActivity.rsaKey = null;
            addSubscribe(mDataManager.modifyPwd(map)
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new BaseObserver<StringResponseV2>(mView) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The old key was already cleared, so a failed request fetches a new
                            // one to let the user retry.
                            getSecurityKey();
                        }

                        @Override
                        public void onNext(StringResponseV2 userResponse) {
                            super.onNext(userResponse);
                            mView.showTip(userResponse.getMessage());
                            // The server message is shown first; key 0 closes the screen, and any
                            // other key keeps it open and fetches a new key for the next attempt.
                            if (userResponse.getKey() == 0) {
                                mView.closeActivity();
                            } else {
                                getSecurityKey();
                            }
                        }
                    })
            );
        } else {
            mView.showErrorMsg("请输入完整信息");
        }
    }

    @Override
    public void uploadAvatar(File file) {
        // The whole file goes out as raw bytes in one form part named "file" with the file's own
        // name; for example, avatar.jpg gives filename "avatar.jpg".
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part[] parts = {MultipartBody.Part.createFormData("file", file.getName(), requestFile)};

        addSubscribe(mDataManager.updateAvatar(parts)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<StringResponseV2>(mView) {
                    @Override
                    public void onNext(StringResponseV2 userResponse) {
                        super.onNext(userResponse);
                        // On success the view's loadImage receives the response data, so it shows
                        // what the server returned rather than the local file.
                        if (userResponse.getKey() == 0) {
                            mView.showTip("上传成功");
                            mView.loadImage(userResponse.getData());
                        } else {
                            mView.showTip("上传失败");
                        }
                    }
                })
        );
    }

    @Override
    public void getMineData(int id) {
        // On key 0 the whole bean goes to the view, and any other key produces no call from this
        // method.
        addSubscribe(mDataManager.getMineData()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<MineDataBean>(mView, false) {
                    @Override
                    public void onNext(MineDataBean mineDataBean) {
                        super.onNext(mineDataBean);
                        if (mineDataBean.getKey() == 0) {
                            mView.getMineDataSuccess(mineDataBean);
                        }
                    }
                })
        );
    }

    @Override
    public void getUser() {
        addSubscribe(mDataManager.getUser()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<UserResponse>(mView, false) {
                    @Override
                    public void onNext(UserResponse userResponse) {
                        super.onNext(userResponse);
                        if (userResponse.getKey() == 0) {
                            // The user is saved before initUserData runs, so anything the view
                            // reads back from the DataManager already sees the new data.
                            mDataManager.saveUser(userResponse.getUserBean());
                            mView.initUserData();
                        }
                    }
                })
        );
    }

    @Override
    public void updateUser(String nickName, String gender, String email, String mobile, String year, String school, String professional, String toSchool, String intentionProfessional) {
        // An empty nickname stops here with a tip, before the shared map or the network is
        // touched.
        if (TextUtils.isEmpty(nickName)) {
            mView.showTip("昵称不可为空");
            return;
        }
        // The request body is the ArrayMap held by the ShopApp singleton, not a local map.
        // nickName is the only entry written with the true flag; the optional fields below use
        // false.
        ShopApp.getInstance().setArrayMap(true, "nickName", nickName);
        // Empty optional fields are skipped, so this call writes no entry for them; for example,
        // an empty email adds no email key.
        if (!TextUtils.isEmpty(gender)) {
            ShopApp.getInstance().setArrayMap(false, "gender", gender);
        }
        if (!TextUtils.isEmpty(email)) {
            ShopApp.getInstance().setArrayMap(false, "email", email);
        }
        if (!TextUtils.isEmpty(mobile)) {
            ShopApp.getInstance().setArrayMap(false, "mobile", mobile);
        }
        if (!TextUtils.isEmpty(year)) {
            ShopApp.getInstance().setArrayMap(false, "graduationYear", year);
        }
        if (!TextUtils.isEmpty(school)) {
            ShopApp.getInstance().setArrayMap(false, "attendSchool", school);
        }
        if (!TextUtils.isEmpty(professional)) {
            ShopApp.getInstance().setArrayMap(false, "professional", professional);
        }
        if (!TextUtils.isEmpty(toSchool)) {
            ShopApp.getInstance().setArrayMap(false, "intentionSchool", toSchool);
        }
        if (!TextUtils.isEmpty(intentionProfessional)) {
            ShopApp.getInstance().setArrayMap(false, "intentionProfessional", intentionProfessional);
        }

        addSubscribe(mDataManager.editUser(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<StringResponseV2>(mView) {
                    @Override
                    public void onNext(StringResponseV2 userResponse) {
                        super.onNext(userResponse);
                        mView.showTip(userResponse.getMessage());
                        // The server message is shown on every response, but only key 0 closes the
                        // screen, so a rejected edit keeps the form open.
                        if (userResponse.getKey() == 0)
                            mView.closeActivity();
                    }
                })
        );
    }

    @Override
    public void queryProvince() {
        addSubscribe(mDataManager.queryProvince()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<ProvinceResponse>(mView) {
                    @Override
                    public void onNext(ProvinceResponse provinceResponse) {
                        super.onNext(provinceResponse);
                        if (provinceResponse.getKey() == 0) {
                            mView.setProvince(provinceResponse.getProvinceBeans());
                        }
                    }
                })
        );
    }

    @Override
    public void querySchoolCollege(String provinceId) {
        // provinceId is written to the ShopApp shared map with the true flag, and that same map is
        // sent as the query.
        ShopApp.getInstance().setArrayMap(true, "provinceId", provinceId);
        addSubscribe(mDataManager.querySchoolCollege(ShopApp.getInstance().getArrayMap())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<SchoolResponse>(mView) {
                    @Override
                    public void onNext(SchoolResponse schoolResponse) {
                        super.onNext(schoolResponse);
                        if (schoolResponse.getKey() == 0) {
                            mView.setSchool(schoolResponse.getSchoolBeans());
                        }
                    }
                })
        );
    }

    @Override
    public void getSecurityKey() {
        // Clearing first means a failed or rejected fetch leaves rsaKey null, so updatePsd asks
        // for a new key instead of reusing a spent one.
        LoginActivity.rsaKey = null;
        addSubscribe(mDataManager.getSecurityKey()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<SecurityResponse>(mView) {

                    @Override
                    public void onNext(SecurityResponse response) {
                        super.onNext(response);
                        if (response.getKey() == 0) {
                            LoginActivity.rsaKey = response.getData();
                        }
                    }

                })
        );
    }
}
