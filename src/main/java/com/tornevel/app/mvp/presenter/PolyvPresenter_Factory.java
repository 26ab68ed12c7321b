/*
 * Dagger factory for PolyvPresenter. It holds the DataManager provider, and on each get() it asks
 * the provider for a DataManager and returns a new presenter built from it. create wraps a
 * provider, while newPolyvPresenter skips the provider and builds from a given DataManager.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PolyvPresenter_Factory implements Factory<PolyvPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public PolyvPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PolyvPresenter get() {
    return new PolyvPresenter(dataManagerProvider.get());
  }

  public static Factory<PolyvPresenter> create(Provider<DataManager> dataManagerProvider) {
    return new PolyvPresenter_Factory(dataManagerProvider);
  }

  /** Proxies {@link PolyvPresenter#PolyvPresenter(DataManager)} */
  public static PolyvPresenter newPolyvPresenter(DataManager dataManager) {
    return new PolyvPresenter(dataManager);
  }
}
