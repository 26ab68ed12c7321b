/*
 * Members injector for the profile fragment. It holds one provider for the presenter and one for
 * the data manager. On each injectMembers call it takes one value from each provider and stores it
 * into the fragment through the base fragment's static injection helpers.
 */
package com.tornevel.app.mvp.ui.main;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.MinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NormalMineFragment_MembersInjector implements MembersInjector<NormalMineFragment> {
  private final Provider<MinePresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public NormalMineFragment_MembersInjector (
      Provider<MinePresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<NormalMineFragment> create(
      Provider<MinePresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new NormalMineFragment_MembersInjector(
        mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(NormalMineFragment instance) {
    // Provider.get runs on every call, so a fragment injected twice may receive new instances,
    // depending on the providers' scopes.
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
