/*
 * Dagger Factory for WebPresenter: get() creates a new presenter from the DataManager its provider
 * returns on each call. create wraps a provider, and newWebPresenter builds one directly from a
 * DataManager.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebPresenter_Factory implements Factory<WebPresenter> {
  private final Provider<DataManager> managerProvider;

  public WebPresenter_Factory(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public WebPresenter get() {
    // No caching happens here, so every call yields a separate presenter.
    return new WebPresenter(managerProvider.get());
  }

  public static Factory<WebPresenter> create(Provider<DataManager> managerProvider) {
    return new WebPresenter_Factory(managerProvider);
  }

  /** Proxies {@link WebPresenter#WebPresenter(DataManager manager)}. */
  public static WebPresenter newWebPresenter(DataManager manager) {
    return new WebPresenter(manager);
  }
}
