/*
 * Supplies an ExamFragmentHome with a MainPresenter and a DataManager taken from providers,
 * through the base fragment's injection helpers.
 */
package com.tornevel.app.mvp.ui.main;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamFragmentHome_MembersInjector implements MembersInjector<ExamFragmentHome> {
  private final Provider<MainPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public ExamFragmentHome_MembersInjector(
      Provider<MainPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<ExamFragmentHome> create(
      Provider<MainPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new ExamFragmentHome_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(ExamFragmentHome instance) {
    // Both providers are queried on every injection. The presenter goes in before the data
    // manager, and both become fields of the base fragment.
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
