/*
 * Dagger member injector for InvalidActivity. It holds providers for MinePresenter and the
 * DataManager. On injectMembers it takes a value from each and hands it to the base activity's
 * static injection helpers, presenter first. InvalidActivity requests injection in initInject
 * through getActivityComponent().
 */
package com.tornevel.app.mvp.ui.mine;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.MinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvalidActivity_MembersInjector implements MembersInjector<InvalidActivity> {
  private final Provider<MinePresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public InvalidActivity_MembersInjector(
      Provider<MinePresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<InvalidActivity> create(
      Provider<MinePresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new InvalidActivity_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  /**
   * Each call draws fresh values from the providers, so the providers' scoping decides whether
   * instances are shared.
   */
  @Override
  public void injectMembers(InvalidActivity instance) {
    BaseMVPActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
