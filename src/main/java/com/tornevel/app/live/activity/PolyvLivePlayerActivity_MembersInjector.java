/*
 * Fills the two injected fields of PolyvLivePlayerActivity, its presenter and its DataManager. It
 * does this through the injection helpers of BaseMVPActivity. The providers are held for the
 * lifetime of the injector.
 */
package com.tornevel.app.live.activity;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.PolyvPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PolyvLivePlayerActivity_MembersInjector implements MembersInjector<PolyvLivePlayerActivity> {
  private final Provider<PolyvPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public PolyvLivePlayerActivity_MembersInjector(Provider<PolyvPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<PolyvLivePlayerActivity> create(
      Provider<PolyvPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new PolyvLivePlayerActivity_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(PolyvLivePlayerActivity instance) {
    // Asks each provider on every call, so whether the instance is shared or new is up to the
    // provider.
    BaseMVPActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
