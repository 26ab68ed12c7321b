/*
 * Declares the component that fragments use to receive their presenter and data manager, plus an
 * accessor for the Activity. The dependencies on AppComponent mean the data manager comes from
 * AppComponent's exposed methods, while FragmentModule supplies the Activity.
 * DaggerFragmentComponent implements it, and its Builder must be given both before build().
 */
package com.tornevel.app.dagger.component;

import android.app.Activity;

import com.tornevel.app.dagger.module.FragmentModule;
import com.tornevel.app.dagger.scope.FragmentScope;
import com.tornevel.app.live.fragment.PolyvChatFragment;
import com.tornevel.app.mvp.ui.course.AnswerFragment;
import com.tornevel.app.mvp.ui.course.CourseDownloadFragment;
import com.tornevel.app.mvp.ui.course.CourseListFragment;
import com.tornevel.app.mvp.ui.course.CourseTestFragment;
import com.tornevel.app.mvp.ui.dialog.AddressDialogFragment;
import com.tornevel.app.mvp.ui.live.LiveTranslationFragment;
import com.tornevel.app.mvp.ui.main.CheckOnFragment;
import com.tornevel.app.mvp.ui.main.ClockInFragment;
import com.tornevel.app.mvp.ui.main.ExamFragmentHome;
import com.tornevel.app.mvp.ui.main.HomeWebFragment;
import com.tornevel.app.mvp.ui.main.MessageFragment;
import com.tornevel.app.mvp.ui.main.NormalCourseFragment;
import com.tornevel.app.mvp.ui.main.NormalDownloadFg;
import com.tornevel.app.mvp.ui.main.NormalMineFragment;
import com.tornevel.app.mvp.ui.main.StudyHomeFragment;
import com.tornevel.app.mvp.ui.main.VipMineFragment;
import com.tornevel.app.mvp.ui.main.VipTestFragment;
import com.tornevel.app.mvp.ui.video.VideoChatFragment;

import dagger.Component;

@SuppressWarnings("ALL")
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {


    void inject(NormalCourseFragment normalCourseFragment);

    void inject(NormalMineFragment normalMineFragment);

    void inject(HomeWebFragment homeWebFragment);

    void inject(MessageFragment messageFragment);

    void inject(ExamFragmentHome examFragment);

    void inject(ClockInFragment clockInFragment);

    void inject(CheckOnFragment checkOnFragment);

    void inject(StudyHomeFragment studyHomeFragment);

    void inject(AnswerFragment answerFragment);

    void inject(PolyvChatFragment polyvChatFragment);

    void inject(LiveTranslationFragment liveTranslationFragment);

    void inject(CourseListFragment courseListFragment);

    void inject(VipMineFragment vipMineFragment);//个人中心

    void inject(AddressDialogFragment addressDialogFragment);//地址管理

    void inject(CourseTestFragment courseTestFragment);

    void inject(VipTestFragment vipTestFragment);

    void inject(NormalDownloadFg normalDownloadFg);

    void inject(VideoChatFragment videoChatFragment);

    void inject(CourseDownloadFragment courseDownloadFragment);


    /**
     * Returns the Activity from FragmentModule; repeated calls on one component give the same
     * object.
     */
    Activity getActivity();
}
