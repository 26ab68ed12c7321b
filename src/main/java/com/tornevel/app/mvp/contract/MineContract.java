/*
 * Declares the profile screen's contract. Its presenter requests fetch the user and profile data,
 * look up provinces and their schools, change the password or the profile, and upload an avatar.
 * The view has callbacks for each result.
 */
package com.tornevel.app.mvp.contract;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.base.view.BaseView;
import com.tornevel.app.core.bean.user.MineDataBean;
import com.tornevel.app.core.bean.user.ProvinceBean;
import com.tornevel.app.core.bean.user.SchoolBean;

import java.io.File;
import java.util.List;

public interface MineContract {
    interface View extends BaseView {
        //设置用户数据
        void initUserData();

        void setProvince(List<ProvinceBean> data);

        void setSchool(List<SchoolBean> data);

        //修改成功
        void closeActivity();

        void loadImage(String path);

        void getMineDataSuccess(MineDataBean responseV2);
    }

    interface Presenter extends AbstractPresenter<View> {

        void getUser();

        void queryProvince();

        /**
         * provinceId is passed as a String.
         */
        void querySchoolCollege(String provinceId);

        /**
         * Takes the old password and the new one twice, as the register and reset requests in the
         * login contract take a password and its repeat.
         */
        void updatePsd(String password, String newPassword, String reNewPassword);

        //修改用户资料
        void updateUser(String nickName, String gender, String email, String mobile, String year,
                        String school, String professional, String toSchool, String intentionProfessional);

        void getSecurityKey();

        void uploadAvatar(File file);

        void getMineData(int id);
    }
}
