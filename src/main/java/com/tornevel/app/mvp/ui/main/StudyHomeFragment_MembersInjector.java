/*
 * Dagger members injector for the study fragment: it keeps one provider for the presenter and one
 * for the data manager, and injectMembers takes an instance from each and stores it through the
 * base fragment's injector methods.
 */
package com.tornevel.app.mvp.ui.main;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.StudyHomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyHomeFragment_MembersInjector implements MembersInjector<StudyHomeFragment> {
  private final Provider<StudyHomePresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public StudyHomeFragment_MembersInjector(
      Provider<StudyHomePresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<StudyHomeFragment> create(
      Provider<StudyHomePresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new StudyHomeFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(StudyHomeFragment instance) {
    // The providers are asked again on every injectMembers call, so their scoping decides whether
    // instances are shared.
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
