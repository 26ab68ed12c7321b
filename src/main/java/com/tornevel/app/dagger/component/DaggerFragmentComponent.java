/*
 * Builds the object graph for fragments. A Builder collects a FragmentModule and an AppComponent,
 * and build() checks that both are present before handing them to the private constructor.
 * initialize() then wraps the module's Activity factory in a memoizing provider and keeps the
 * AppComponent. Each public inject overload forwards to a private inject method. That method asks
 * the AppComponent for its data manager, builds the matching presenter from it, and writes the
 * presenter and the data manager into the fragment through the base-class members injectors. The
 * AppComponent is read on every inject call, not once at build time, and no presenter is kept by
 * the component.
 */
package com.tornevel.app.dagger.component;

import android.app.Activity;

import com.tornevel.app.base.fragment.BaseDialogFragment_MembersInjector;
import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.dagger.module.FragmentModule;
import com.tornevel.app.dagger.module.FragmentModule_ProvideActivityFactory;
import com.tornevel.app.live.fragment.PolyvChatFragment;
import com.tornevel.app.live.presenter.ChatPresenter_Factory;
import com.tornevel.app.mvp.presenter.AddressPresenter_Factory;
import com.tornevel.app.mvp.presenter.AnswerPresenter_Factory;
import com.tornevel.app.mvp.presenter.CoursePresenter_Factory;
import com.tornevel.app.mvp.presenter.DownloadPresenter_Factory;
import com.tornevel.app.mvp.presenter.LivePresenter_Factory;
import com.tornevel.app.mvp.presenter.MainPresenter_Factory;
import com.tornevel.app.mvp.presenter.MinePresenter_Factory;
import com.tornevel.app.mvp.presenter.StudyHomePresenter_Factory;
import com.tornevel.app.mvp.presenter.VideoPresenter_Factory;
import com.tornevel.app.mvp.presenter.WebPresenter_Factory;
import com.tornevel.app.mvp.ui.course.AnswerFragment;
import com.tornevel.app.mvp.ui.course.CourseDownloadFragment;
import com.tornevel.app.mvp.ui.course.CourseListFragment;
import com.tornevel.app.mvp.ui.course.CourseTestFragment;
import com.tornevel.app.mvp.ui.course.CourseTestFragment_MembersInjector;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The only field here that holds an object between calls is the Activity provider. No fragment or
 * presenter is stored, so one instance can inject any number of fragments, one after another.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Source of every data manager handed out here. It is read again on each inject call, so a null
   * from getDataManager() surfaces when a fragment is injected, not when build() runs.
   */
  private AppComponent appComponent;

  /**
   * The DoubleCheck wrapper makes FragmentModule's Activity method run at most once per component.
   * Every later get() returns that same Activity, even when called from another thread.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Private, so instances come only from Builder.build(). build() has already thrown if either
   * dependency was missing.
   */
  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The two assignments do not depend on each other, so their order is free. The factory only
   * keeps a reference to the module, and the module method is not invoked until the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideActivityProvider =
        DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
    this.appComponent = builder.appComponent;
  }

  /**
   * Returns the memoized Activity. The first call triggers FragmentModule's provider, and every
   * later call on this component returns that result.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Java picks an inject overload by the argument's static type at compile time. A fragment held
   * only as its base class therefore matches none of these overloads. The instance returned by
   * each private method is discarded.
   */
  @Override
  public void inject(PolyvChatFragment polyvChatFragment) {
    injectPolyvChatFragment(polyvChatFragment);
  }

  @Override
  public void inject(AnswerFragment answerFragment) {
    injectAnswerFragment(answerFragment);
  }

  @Override
  public void inject(StudyHomeFragment studyHomeFragment) {
    injectStudyHomeFragment(studyHomeFragment);
  }

  @Override
  public void inject(CheckOnFragment checkOnFragment) {
    injectCheckOnFragment(checkOnFragment);
  }

  @Override
  public void inject(ClockInFragment clockInFragment) {
    injectClockInFragment(clockInFragment);
  }

  @Override
  public void inject(MessageFragment messageFragment) {
    injectMessageFragment(messageFragment);
  }

  @Override
  public void inject(ExamFragmentHome examFragment) {
    injectExamFragmentHome(examFragment);
  }

  @Override
  public void inject(HomeWebFragment homeWebFragment) {
    injectHomeWebFragment(homeWebFragment);
  }

  @Override
  public void inject(NormalCourseFragment normalCourseFragment) {
    injectNormalCourseFragment(normalCourseFragment);
  }

  @Override
  public void inject(NormalMineFragment normalMineFragment) {
    injectNormalMineFragment(normalMineFragment);
  }

  @Override
  public void inject(LiveTranslationFragment liveTranslationFragment) {
    injectLiveTranslationFragment(liveTranslationFragment);
  }

  @Override
  public void inject(CourseListFragment courseListFragment) {
    injectCourseListFragment(courseListFragment);
  }

  @Override
  public void inject(VipMineFragment vipMineFragment) {
    injectVipMineFragment(vipMineFragment);
  }

  @Override
  public void inject(AddressDialogFragment addressDialogFragment) {
    injectAddressDialogFragment(addressDialogFragment);
  }

  /**
   * Unlike the other overloads, this one leads to three data manager writes rather than two; see
   * injectCourseTestFragment.
   */
  @Override
  public void inject(CourseTestFragment courseTestFragment) {
    injectCourseTestFragment(courseTestFragment);
  }

  @Override
  public void inject(VipTestFragment vipTestFragment) {
    injectVipTestFragment(vipTestFragment);
  }

  @Override
  public void inject(NormalDownloadFg normalDownloadFg) {
    injectNormalDownloadFg(normalDownloadFg);
  }

  @Override
  public void inject(VideoChatFragment videoChatFragment) {
    injectVideoChatFragment(videoChatFragment);
  }

  @Override
  public void inject(CourseDownloadFragment courseDownloadFragment) {
    injectCourseDownloadFragment(courseDownloadFragment);
  }

  /**
   * Every private inject method here follows this pattern. getDataManager() is called twice, once
   * to build the presenter and once for the fragment's field. Each result goes through
   * checkNotNull, which throws NullPointerException with the quoted message if AppComponent
   * returns null. The presenter is written first, so if the second lookup throws, the fragment
   * keeps a presenter but has no data manager.
   */
  private PolyvChatFragment injectPolyvChatFragment(PolyvChatFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        ChatPresenter_Factory.newChatPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    // This is a separate lookup from the one that fed the presenter. Whether the presenter and the
    // fragment end up holding one data manager object depends on how AppComponent supplies it.
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * AnswerPresenter is used by this fragment alone among the injection targets.
   */
  private AnswerFragment injectAnswerFragment(AnswerFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        AnswerPresenter_Factory.newAnswerPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * StudyHomePresenter is likewise used only for StudyHomeFragment.
   */
  private StudyHomeFragment injectStudyHomeFragment(StudyHomeFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        StudyHomePresenter_Factory.newStudyHomePresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * CheckOnFragment, ClockInFragment, MessageFragment, ExamFragmentHome and HomeWebFragment all
   * receive a MainPresenter. Each goes through its own newMainPresenter call, and nothing here
   * shares one presenter between fragments.
   */
  private CheckOnFragment injectCheckOnFragment(CheckOnFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        MainPresenter_Factory.newMainPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ClockInFragment injectClockInFragment(ClockInFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        MainPresenter_Factory.newMainPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MessageFragment injectMessageFragment(MessageFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        MainPresenter_Factory.newMainPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ExamFragmentHome injectExamFragmentHome(ExamFragmentHome instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        MainPresenter_Factory.newMainPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private HomeWebFragment injectHomeWebFragment(HomeWebFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        MainPresenter_Factory.newMainPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * NormalCourseFragment and CourseListFragment both take a CoursePresenter, each built by a
   * separate factory call.
   */
  private NormalCourseFragment injectNormalCourseFragment(NormalCourseFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        CoursePresenter_Factory.newCoursePresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * NormalMineFragment and VipMineFragment are wired identically with a MinePresenter, so changes
   * to one usually belong in the other too.
   */
  private NormalMineFragment injectNormalMineFragment(NormalMineFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        MinePresenter_Factory.newMinePresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * LivePresenter serves only LiveTranslationFragment here.
   */
  private LiveTranslationFragment injectLiveTranslationFragment(LiveTranslationFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        LivePresenter_Factory.newLivePresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same wiring as NormalCourseFragment: a fresh factory call, then the data manager field.
   */
  private CourseListFragment injectCourseListFragment(CourseListFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        CoursePresenter_Factory.newCoursePresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VipMineFragment injectVipMineFragment(VipMineFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        MinePresenter_Factory.newMinePresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * This dialog fragment uses BaseDialogFragment's members injector instead of BaseMVPFragment's.
   * The presenter and data manager therefore land in the fields that BaseDialogFragment declares.
   * Step order and null checks are otherwise the same.
   */
  private AddressDialogFragment injectAddressDialogFragment(AddressDialogFragment instance) {
    BaseDialogFragment_MembersInjector.injectMPresenter(
        instance,
        AddressPresenter_Factory.newAddressPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseDialogFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Three writes here. After the base-class presenter and data manager,
   * CourseTestFragment_MembersInjector sets a data manager field declared on CourseTestFragment
   * itself, which means three separate getDataManager() lookups per call. Dropping the third write
   * would leave that subclass field unset.
   */
  private CourseTestFragment injectCourseTestFragment(CourseTestFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        WebPresenter_Factory.newWebPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    CourseTestFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Gets the same WebPresenter type as CourseTestFragment, but only the two base-class writes. No
   * VipTestFragment-specific members injector is called.
   */
  private VipTestFragment injectVipTestFragment(VipTestFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        WebPresenter_Factory.newWebPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * NormalDownloadFg and CourseDownloadFragment both get a DownloadPresenter, each from its own
   * factory call.
   */
  private NormalDownloadFg injectNormalDownloadFg(NormalDownloadFg instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        DownloadPresenter_Factory.newDownloadPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * VideoPresenter is used only for VideoChatFragment.
   */
  private VideoChatFragment injectVideoChatFragment(VideoChatFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        VideoPresenter_Factory.newVideoPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * This is the last target; its wiring matches NormalDownloadFg step for step.
   */
  private CourseDownloadFragment injectCourseDownloadFragment(CourseDownloadFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(
        instance,
        DownloadPresenter_Factory.newDownloadPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPFragment_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the two required dependencies. The setters can be called in any order, and each
   * returns this so calls can be chained.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Example: builder().appComponent(app).build() without a module throws IllegalStateException
     * naming FragmentModule's canonical class. The module is checked first, so if both are
     * missing, only that message appears. Calling build() twice gives two independent components
     * over the same module and AppComponent, each with its own memoized Activity.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * A null argument is rejected here with NullPointerException. build()'s null check therefore
     * only catches a setter that was never called.
     */
    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * Same rule as fragmentModule: null is refused immediately. A later call replaces the earlier
     * value.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
