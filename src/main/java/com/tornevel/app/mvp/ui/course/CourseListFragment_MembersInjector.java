/*
 * Fills a CourseListFragment's presenter and data manager. It takes one value from each Provider
 * and passes it to BaseMVPFragment's injection helpers. The presenter type here is
 * CoursePresenter.
 */
package com.tornevel.app.mvp.ui.course;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.CoursePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseListFragment_MembersInjector implements MembersInjector<CourseListFragment> {
  private final Provider<CoursePresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public CourseListFragment_MembersInjector(
      Provider<CoursePresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<CourseListFragment> create(
      Provider<CoursePresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CourseListFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(CourseListFragment instance) {
    // Calls get() once per injection. Whether each value is new or shared depends on the
    // Provider's scope.
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
