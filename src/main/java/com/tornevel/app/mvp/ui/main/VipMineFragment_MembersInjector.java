/*
 * Dagger members injector for VipMineFragment: it holds one provider for the presenter and one for
 * the data manager, and injectMembers takes a value from each and hands it to the base fragment's
 * injector methods.
 */
package com.tornevel.app.mvp.ui.main;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.MinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipMineFragment_MembersInjector implements MembersInjector<VipMineFragment> {
  private final Provider<MinePresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public VipMineFragment_MembersInjector(Provider<MinePresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<VipMineFragment> create(
      Provider<MinePresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new VipMineFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(VipMineFragment instance) {
    // get() runs on every injection, so whether fragments share a presenter depends on the
    // provider's scope; the presenter is set before the data manager.
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
