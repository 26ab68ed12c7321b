/*
 * Fills the @Inject fields mPresenter and mDataManager of a BaseMVPFragment from two providers.
 * Dagger calls injectMembers, which takes one value from each provider and stores it through the
 * static setters, presenter before data manager. The setters assign the fields directly, so those
 * fields must stay visible within this package, and BaseMVPFragment declares them protected.
 */
package com.tornevel.app.base.fragment;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.core.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMVPFragment_MembersInjector<T extends AbstractPresenter>
    implements MembersInjector<BaseMVPFragment<T>> {
  private final Provider<T> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public BaseMVPFragment_MembersInjector(
      Provider<T> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static <T extends AbstractPresenter> MembersInjector<BaseMVPFragment<T>> create(
      Provider<T> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new BaseMVPFragment_MembersInjector<T>(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(BaseMVPFragment<T> instance) {
    // Both get calls run on every injection; a new fragment receives a new presenter only if that
    // binding is unscoped.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static <T extends AbstractPresenter> void injectMPresenter(
      BaseMVPFragment<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static <T extends AbstractPresenter> void injectMDataManager(
      BaseMVPFragment<T> instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
