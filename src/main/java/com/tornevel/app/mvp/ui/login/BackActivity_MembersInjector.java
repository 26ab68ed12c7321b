/*
 * Dagger members injector for BackActivity. It holds one provider for the login presenter and one
 * for the data manager. injectMembers takes an instance from each provider and hands it to the
 * base activity's injection helpers, which set the inherited fields. create builds the same
 * injector as the constructor.
 */
package com.tornevel.app.mvp.ui.login;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")public final class BackActivity_MembersInjector
    implements MembersInjector<BackActivity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public BackActivity_MembersInjector(
      Provider<LoginPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<BackActivity> create(
      Provider<LoginPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new BackActivity_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(BackActivity instance) {
    // The presenter is set first, then the data manager. Each call calls get on both providers, so
    // whether instances are shared depends on the provider scopes.
    BaseMVPActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
