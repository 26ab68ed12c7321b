/*
 * Dagger factory for LivePresenter: get builds a new presenter from the DataManager its provider
 * returns on each call, create wraps a provider, and newLivePresenter builds one from a given
 * DataManager.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LivePresenter_Factory implements Factory<LivePresenter> {
  private final Provider<DataManager> managerProvider;

  public LivePresenter_Factory(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public LivePresenter get() {
    return new LivePresenter(managerProvider.get());
  }

  public static Factory<LivePresenter> create(Provider<DataManager> managerProvider) {
    return new LivePresenter_Factory(managerProvider);
  }

  public static LivePresenter newLivePresenter(DataManager dataManager) {
    return new LivePresenter(dataManager);
  }
}
