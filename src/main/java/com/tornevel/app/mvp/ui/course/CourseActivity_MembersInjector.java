/*
 * Fills a CourseActivity's presenter and data manager. It takes one value from each Provider and
 * passes it to the base activity's injection helpers. The component's inject call runs this before
 * the presenter is used.
 */
package com.tornevel.app.mvp.ui.course;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.CourseListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseActivity_MembersInjector implements MembersInjector<CourseActivity> {
  private final Provider<CourseListPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public CourseActivity_MembersInjector(
      Provider<CourseListPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<CourseActivity> create(
      Provider<CourseListPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CourseActivity_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(CourseActivity instance) {
    // Calls get() once per injection. Whether a new or shared instance comes back depends on how
    // each Provider is scoped.
    BaseMVPActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // The data manager is injected after the presenter, and both go through BaseMVPActivity's
    // static setters.
    BaseMVPActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
