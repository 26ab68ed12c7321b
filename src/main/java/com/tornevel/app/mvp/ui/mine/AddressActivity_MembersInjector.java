/*
 * Dagger member injector for AddressActivity. It holds a provider for the address presenter and
 * one for the DataManager. On injectMembers it takes a value from each and passes it to the base
 * activity's static injection helpers, presenter first. AddressActivity asks for injection in
 * initInject through getActivityComponent().
 */
package com.tornevel.app.mvp.ui.mine;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.AddressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressActivity_MembersInjector implements MembersInjector<AddressActivity> {
  private final Provider<AddressPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public AddressActivity_MembersInjector(
      Provider<AddressPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<AddressActivity> create(
      Provider<AddressPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new AddressActivity_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  /**
   * Both providers are queried on every call, so scoping in the providers decides whether
   * presenters are shared.
   */
  @Override
  public void injectMembers(AddressActivity instance) {
    BaseMVPActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
