/*
 * Dagger Factory for VideoPresenter: get() builds a new presenter from the DataManager its
 * provider returns on each call. create wraps a provider, and newVideoPresenter skips the provider
 * entirely.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPresenter_Factory implements Factory<VideoPresenter> {
  private final Provider<DataManager> managerProvider;

  public VideoPresenter_Factory(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public VideoPresenter get() {
    // A new instance is made on every call. The page counter therefore starts fresh for each
    // presenter.
    return new VideoPresenter(managerProvider.get());
  }

  public static Factory<VideoPresenter> create(Provider<DataManager> managerProvider) {
    return new VideoPresenter_Factory(managerProvider);
  }

  /** Proxies {@link VideoPresenter#VideoPresenter(DataManager manager)}. */
  public static VideoPresenter newVideoPresenter(DataManager manager) {
    return new VideoPresenter(manager);
  }
}
