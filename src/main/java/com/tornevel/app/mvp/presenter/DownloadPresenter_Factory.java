/*
 * Dagger factory for DownloadPresenter: get builds a new presenter from the DataManager its
 * provider returns on each call, create wraps a provider in a factory, and newDownloadPresenter
 * builds one from a DataManager already in hand.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadPresenter_Factory implements Factory<DownloadPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public DownloadPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DownloadPresenter get() {
    return new DownloadPresenter(dataManagerProvider.get());
  }

  public static Factory<DownloadPresenter> create(Provider<DataManager> dataManagerProvider) {
    return new DownloadPresenter_Factory(dataManagerProvider);
  }

  public static DownloadPresenter newDownloadPresenter(DataManager dataManager) {
    return new DownloadPresenter(dataManager);
  }
}
