/*
 * Copies a presenter and a data manager into a BaseMVPActivity's two fields. An instance holds one
 * provider for each field, and injectMembers asks each provider for a value on every call. It then
 * passes those values to the two static setters, which can also be called directly with values
 * already in hand. The presenter is always set before the data manager.
 */
package com.tornevel.app.base.activity;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.core.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the two injectable fields of a BaseMVPActivity. Each provider is asked for a value once
 * per injectMembers call.
 */
public final class BaseMVPActivity_MembersInjector<T extends AbstractPresenter>
    implements MembersInjector<BaseMVPActivity<T>> {
  private final Provider<T> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public BaseMVPActivity_MembersInjector(
      Provider<T> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static <T extends AbstractPresenter> MembersInjector<BaseMVPActivity<T>> create(
      Provider<T> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new BaseMVPActivity_MembersInjector<T>(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(BaseMVPActivity<T> instance) {
    // If the presenter provider throws, the data manager field is left unset, because its provider
    // is never reached.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static <T extends AbstractPresenter> void injectMPresenter(
      BaseMVPActivity<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static <T extends AbstractPresenter> void injectMDataManager(
      BaseMVPActivity<T> instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
