/*
 * Fills the presenter and data manager fields of each supported activity, taking every DataManager
 * from the AppComponent it was built with. The builder must receive that AppComponent before
 * build(), and each public inject overload then forwards to a private helper for that exact
 * activity type. Each helper asks the AppComponent for a DataManager once per field and
 * null-checks it. It then builds a fresh presenter from the first one and sets the base-class
 * presenter and data manager fields in that order. Several activities share a presenter class:
 * LoginPresenter serves login, register and password recovery, MinePresenter three profile
 * screens, AddressPresenter both address screens.
 */
package com.tornevel.app.dagger.component;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.live.activity.PolyvLivePlayerActivity;
import com.tornevel.app.mvp.presenter.AddressPresenter_Factory;
import com.tornevel.app.mvp.presenter.CourseListPresenter;
import com.tornevel.app.mvp.presenter.LoginPresenter_Factory;
import com.tornevel.app.mvp.presenter.MainPresenter_Factory;
import com.tornevel.app.mvp.presenter.MinePresenter_Factory;
import com.tornevel.app.mvp.presenter.PolyvPresenter_Factory;
import com.tornevel.app.mvp.presenter.SettingPresenter_Factory;
import com.tornevel.app.mvp.presenter.StudyPresenter_Factory;
import com.tornevel.app.mvp.presenter.VideoPresenter_Factory;
import com.tornevel.app.mvp.presenter.WebPresenter_Factory;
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
import com.tornevel.app.mvp.ui.web.WebActivity_MembersInjector;
import com.tornevel.app.polyv.demand.PolyvPlayerActivity;

import dagger.internal.Preconditions;

/**
 * Activity-level injector that takes the data manager from an AppComponent. Each inject call builds
 * presenters anew and never caches them, so injecting the same activity twice replaces its
 * presenter.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Never null once built, because Builder.build refuses a missing AppComponent. It is only read
   * during inject calls.
   */
  private AppComponent appComponent;

  /**
   * Private, so instances come only from Builder.build, which has already checked that an
   * AppComponent is present.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point; the expected chain is builder().appComponent(...).build() followed by inject
   * calls on the result.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only stores the reference; no DataManager is requested here, so building this component asks
   * nothing of the AppComponent until the first inject call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Each public overload only delegates to the private helper for the same activity type; Java
   * picks the overload by the argument's static type, so a subclass passed as its parent type gets
   * the parent's wiring.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  /**
   * Login, register and password-recovery screens all get a LoginPresenter, a new one on every
   * call.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    injectRegisterActivity(registerActivity);
  }

  @Override
  public void inject(BackActivity backActivity) {
    injectBackActivity(backActivity);
  }

  /**
   * WebActivity is the only type here whose helper also sets a field declared on the subclass
   * itself.
   */
  @Override
  public void inject(WebActivity webActivity) {
    injectWebActivity(webActivity);
  }

  /**
   * The personal info, password change and InvalidActivity screens all end up with a
   * MinePresenter.
   */
  @Override
  public void inject(PersonalActivity personalActivity) {
    injectPersonalActivity(personalActivity);
  }

  @Override
  public void inject(UpdateActivity updateActivity) {
    injectUpdateActivity(updateActivity);
  }

  @Override
  public void inject(InvalidActivity invalidActivity) {
    injectInvalidActivity(invalidActivity);
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    injectSettingActivity(settingActivity);
  }

  /**
   * The address list and add/edit address screens share the AddressPresenter type, with one new
   * instance per call.
   */
  @Override
  public void inject(AddressActivity addressActivity) {
    injectAddressActivity(addressActivity);
  }

  @Override
  public void inject(AddActivity addActivity) {
    injectAddActivity(addActivity);
  }

  @Override
  public void inject(StudyActivity studyActivity) {
    injectStudyActivity(studyActivity);
  }

  @Override
  public void inject(CourseActivity courseActivity) {
    injectCourseActivity(courseActivity);
  }

  @Override
  public void inject(VideoActivity videoActivity) {
    injectVideoActivity(videoActivity);
  }

  @Override
  public void inject(PolyvPlayerActivity polyvPlayerActivity) {
    injectPolyvPlayerActivity(polyvPlayerActivity);
  }

  @Override
  public void inject(PolyvLivePlayerActivity polyvLivePlayerActivity) {
    // Adding an activity type means declaring its overload in ActivityComponent, which this class
    // must then implement, and writing a matching helper below.
    injectPolyvLivePlayerActivity(polyvLivePlayerActivity);
  }

  /**
   * The presenter is set before the data manager field, each built from its own getDataManager
   * call.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    // If the AppComponent returns null here, checkNotNull throws NullPointerException with the
    // message and neither field is set; a null from the second call leaves the presenter set but
    // the data manager field untouched.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        MainPresenter_Factory.newMainPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    // With a DaggerAppComponent this second call returns the same singleton DataManager the
    // presenter received, so both fields point to one object.
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // Same two steps as for MainActivity, with LoginPresenter as the presenter type.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        LoginPresenter_Factory.newLoginPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    // The data manager field is set after the presenter, from a fresh getDataManager call.
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    // RegisterActivity gets a LoginPresenter too, separate from any login screen's, though both
    // wrap whatever DataManager the AppComponent returns.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        LoginPresenter_Factory.newLoginPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BackActivity injectBackActivity(BackActivity instance) {
    // Password recovery also uses LoginPresenter; the helper matches the login one apart from the
    // parameter type.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        LoginPresenter_Factory.newLoginPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Three getDataManager calls are made here: one for the WebPresenter, one for the base-class
   * field and one for WebActivity's own field.
   */
  private WebActivity injectWebActivity(WebActivity instance) {
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        WebPresenter_Factory.newWebPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    // Runs after the base-class injection, so the subclass field is set last.
    WebActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PersonalActivity injectPersonalActivity(PersonalActivity instance) {
    // PersonalActivity, UpdateActivity and InvalidActivity all follow this MinePresenter pattern;
    // changing the presenter type for one means editing only its own helper.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        MinePresenter_Factory.newMinePresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private UpdateActivity injectUpdateActivity(UpdateActivity instance) {
    // Identical to the PersonalActivity helper apart from the parameter type.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        MinePresenter_Factory.newMinePresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private InvalidActivity injectInvalidActivity(InvalidActivity instance) {
    // InvalidActivity also receives a MinePresenter and the base data manager field, nothing more.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        MinePresenter_Factory.newMinePresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SettingActivity injectSettingActivity(SettingActivity instance) {
    // SettingActivity is the only screen wired to a SettingPresenter; its DataManager comes from
    // the same kind of getDataManager calls as the others.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        SettingPresenter_Factory.newSettingPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AddressActivity injectAddressActivity(AddressActivity instance) {
    // AddressActivity and AddActivity below each receive their own AddressPresenter, so fields of
    // one presenter are not shared with the other screen's.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        AddressPresenter_Factory.newAddressPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AddActivity injectAddActivity(AddActivity instance) {
    // Builds a second, independent AddressPresenter for the add/edit screen.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        AddressPresenter_Factory.newAddressPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private StudyActivity injectStudyActivity(StudyActivity instance) {
    // StudyActivity gets a StudyPresenter built from the first of its two DataManager requests.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        StudyPresenter_Factory.newStudyPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * CourseListPresenter's constructor is public, so it is called directly rather than through a
   * factory proxy.
   */
  private CourseActivity injectCourseActivity(CourseActivity instance) {
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        new CourseListPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    // As in the other helpers, the data manager field gets its own getDataManager call rather than
    // reusing the one given to the presenter.
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VideoActivity injectVideoActivity(VideoActivity instance) {
    // VideoActivity is wired to a VideoPresenter; a null DataManager fails the same way as in the
    // MainActivity helper.
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        VideoPresenter_Factory.newVideoPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The on-demand and live players both receive a PolyvPresenter. Each gets its own.
   */
  private PolyvPlayerActivity injectPolyvPlayerActivity(PolyvPlayerActivity instance) {
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        PolyvPresenter_Factory.newPolyvPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    // The data manager field is filled after the presenter, as in every helper here.
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PolyvLivePlayerActivity injectPolyvLivePlayerActivity(PolyvLivePlayerActivity instance) {
    BaseMVPActivity_MembersInjector.injectMPresenter(
        instance,
        PolyvPresenter_Factory.newPolyvPresenter(
            Preconditions.checkNotNull(
                appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method")));
    BaseMVPActivity_MembersInjector.injectMDataManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.getDataManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Holds the single required dependency; build() can be called repeatedly, each call creating a
   * new component that copies the stored AppComponent reference.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming AppComponent when appComponent(...) was never called;
     * otherwise each call returns a new component bound to the last AppComponent given.
     */
    public ActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * A null argument throws NullPointerException at once, so build() can only find the value
     * missing when this setter was skipped; a second call replaces the first value.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
