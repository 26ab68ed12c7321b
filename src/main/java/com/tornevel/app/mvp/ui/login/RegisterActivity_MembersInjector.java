/*
 * Fills a RegisterActivity's presenter and data manager fields from two providers, using the
 * BaseMVPActivity injection helpers. create and the constructor only keep the providers. Each
 * injectMembers call asks both providers anew, presenter first, so whether instances are shared
 * depends on how those providers are scoped.
 */
package com.tornevel.app.mvp.ui.login;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<LoginPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public RegisterActivity_MembersInjector(
      Provider<LoginPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<LoginPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new RegisterActivity_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    BaseMVPActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
