/*
 * Dagger members injector for VipTestFragment: it holds one provider for the web presenter and one
 * for the data manager, and injectMembers takes a value from each and passes it to the base
 * fragment's injector methods.
 */
package com.tornevel.app.mvp.ui.main;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.WebPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VipTestFragment_MembersInjector implements MembersInjector<VipTestFragment> {
  private final Provider<WebPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public VipTestFragment_MembersInjector(Provider<WebPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<VipTestFragment> create(
      Provider<WebPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new VipTestFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(VipTestFragment instance) {
    // get() runs on every injection, so sharing depends on each provider's scope; mDataManager
    // must be set here before loadWeb reads the token.
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
