/*
 * Fills WebActivity's injected fields from two Providers. The presenter and DataManager go into
 * the BaseMVPActivity fields through that class's injector, then DataManager is set again on
 * WebActivity's own field. Each field takes its own get() call, so scoping decides whether both
 * hold one instance.
 */
package com.tornevel.app.mvp.ui.web;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.WebPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebActivity_MembersInjector implements MembersInjector<WebActivity> {
  private final Provider<WebPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public WebActivity_MembersInjector(
      Provider<WebPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<WebActivity> create(
      Provider<WebPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new WebActivity_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(WebActivity instance) {
    BaseMVPActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    // WebActivity's own field is the one appendToken reads while the URL is built.
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static void injectMDataManager(WebActivity instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
