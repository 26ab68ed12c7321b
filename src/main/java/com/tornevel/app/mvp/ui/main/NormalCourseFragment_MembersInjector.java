/*
 * Injects NormalCourseFragment's presenter and DataManager for Dagger. It stores a provider for
 * the CoursePresenter and one for the DataManager. injectMembers takes a value from each provider
 * at call time and assigns it through the BaseMVPFragment injector helpers, presenter first.
 * create is a static factory equivalent to the constructor, and whether instances are shared
 * depends on the providers passed in.
 */
package com.tornevel.app.mvp.ui.main;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.CoursePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NormalCourseFragment_MembersInjector
    implements MembersInjector<NormalCourseFragment> {
  private final Provider<CoursePresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public NormalCourseFragment_MembersInjector(
      Provider<CoursePresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<NormalCourseFragment> create(
      Provider<CoursePresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new NormalCourseFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(NormalCourseFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
