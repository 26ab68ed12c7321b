/*
 * Fills a CourseTestFragment's injected fields from two providers. It first sets the presenter and
 * data manager declared by the base fragment, then the fragment's own DataManager field.
 */
package com.tornevel.app.mvp.ui.course;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.WebPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseTestFragment_MembersInjector
    implements MembersInjector<CourseTestFragment> {
  private final Provider<WebPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public CourseTestFragment_MembersInjector(
      Provider<WebPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<CourseTestFragment> create(
      Provider<WebPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new CourseTestFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(CourseTestFragment instance) {
    // get is called on the DataManager provider once per field. Whether both fields get the same
    // instance depends on that provider's scope.
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * Static, so other injectors can set this field without creating an instance of this class.
   */
  public static void injectMDataManager(CourseTestFragment instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
