/*
 * Fills NormalDownloadFg's injected fields through Dagger. The presenter and the data manager each
 * come from their own Provider and are written by the shared BaseMVPFragment helpers, so both must
 * be in place before the fragment's permission callback uses the presenter.
 */
package com.tornevel.app.mvp.ui.main;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.DownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NormalDownloadFg_MembersInjector implements MembersInjector<NormalDownloadFg> {
  private final Provider<DownloadPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public NormalDownloadFg_MembersInjector(Provider<DownloadPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<NormalDownloadFg> create(Provider<DownloadPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new NormalDownloadFg_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(NormalDownloadFg instance) {
    // Each injection calls get() on the providers afresh, so whether the fragment gets a shared
    // presenter or a new one depends on that provider's scope.
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
