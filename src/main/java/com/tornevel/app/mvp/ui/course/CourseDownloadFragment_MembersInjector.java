/*
 * Fills a CourseDownloadFragment's presenter and data manager. It takes one value from each
 * Provider and passes it to BaseMVPFragment's injection helpers. The fragment's initInject
 * triggers it before initEventAndData makes presenter calls.
 */
package com.tornevel.app.mvp.ui.course;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.DownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDownloadFragment_MembersInjector implements MembersInjector<CourseDownloadFragment> {
  private final Provider<DownloadPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public CourseDownloadFragment_MembersInjector(
      Provider<DownloadPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<CourseDownloadFragment> create(
      Provider<DownloadPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CourseDownloadFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(CourseDownloadFragment instance) {
    // The presenter is set first, then the data manager, with one get() per Provider for each
    // injection.
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
