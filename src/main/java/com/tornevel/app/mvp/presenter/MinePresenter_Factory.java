/*
 * Dagger factory that builds MinePresenter from a DataManager provider. get() asks the provider
 * for a DataManager and constructs a new presenter on every call. newMinePresenter builds one
 * directly from a DataManager that is passed in.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinePresenter_Factory implements Factory<MinePresenter> {
  private final Provider<DataManager> managerProvider;

  public MinePresenter_Factory(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public MinePresenter get() {
    return new MinePresenter(managerProvider.get());
  }

  public static Factory<MinePresenter> create(Provider<DataManager> managerProvider) {
    return new MinePresenter_Factory(managerProvider);
  }

  /** Proxies {@link MinePresenter#MinePresenter(DataManager)} */
  public static MinePresenter newMinePresenter(DataManager dataManager) {
    return new MinePresenter(dataManager);
  }
}
