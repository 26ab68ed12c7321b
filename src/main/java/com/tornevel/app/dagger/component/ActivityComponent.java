/*
 * Declares the activity-scoped Dagger component, whose dependency is AppComponent. From the
 * application graph it takes only the data manager, the sole object AppComponent exposes. Each
 * inject overload fills the injected fields of one activity type, and Dagger generates the
 * implementation.
 */
package com.tornevel.app.dagger.component;

import com.tornevel.app.dagger.scope.ActivityScope;
import com.tornevel.app.live.activity.PolyvLivePlayerActivity;
import com.tornevel.app.mvp.ui.course.CourseActivity;
import com.tornevel.app.mvp.ui.login.BackActivity;
import com.tornevel.app.mvp.ui.login.LoginActivity;
import com.tornevel.app.mvp.ui.login.RegisterActivity;
import com.tornevel.app.mvp.ui.main.MainActivity;
import com.tornevel.app.mvp.ui.mine.AddActivity;
import com.tornevel.app.mvp.ui.mine.AddressActivity;
import com.tornevel.app.mvp.ui.mine.InvalidActivity;
import com.tornevel.app.mvp.ui.mine.PersonalActivity;
import com.tornevel.app.mvp.ui.mine.SettingActivity;
import com.tornevel.app.mvp.ui.mine.StudyActivity;
import com.tornevel.app.mvp.ui.mine.UpdateActivity;
import com.tornevel.app.mvp.ui.video.VideoActivity;
import com.tornevel.app.mvp.ui.web.WebActivity;
import com.tornevel.app.polyv.demand.PolyvPlayerActivity;

import dagger.Component;

/**
 * Bindings marked with ActivityScope are created once per instance of this component and reused
 * inside it.
 */
@SuppressWarnings("ALL")
@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ActivityComponent {

    /**
     * Members injection follows the declared parameter type. An activity type without its own
     * overload here gets no presenter or data manager.
     */
    void inject(MainActivity mainActivity);//主页

    void inject(LoginActivity loginActivity);//登录

    void inject(RegisterActivity registerActivity);//注册

    void inject(BackActivity backActivity);//找回密码

    void inject(WebActivity webActivity);//网页

    void inject(PersonalActivity personalActivity);//个人资料

    void inject(UpdateActivity updateActivity);//修改密码

    void inject(InvalidActivity invalidActivity);

    void inject(SettingActivity settingActivity);//设置

    void inject(AddressActivity addressActivity);//地址管理

    void inject(AddActivity addActivity);//新增、修改地址

    void inject(StudyActivity studyActivity);//学习卡

    void inject(CourseActivity courseActivity);

    void inject(VideoActivity videoActivity);

    void inject(PolyvPlayerActivity polyvPlayerActivity);//点播

    /**
     * A new activity needs its own overload here, and that overload must be called before the
     * activity reads its injected fields.
     */
    void inject(PolyvLivePlayerActivity polyvLivePlayerActivity);//直播
}
