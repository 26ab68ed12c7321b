/*
 * Dagger factory for AddressPresenter. get() builds a new presenter on each call with a
 * DataManager from the provider, create wraps a provider in a factory, and newAddressPresenter
 * builds one directly from a DataManager.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressPresenter_Factory implements Factory<AddressPresenter> {
  private final Provider<DataManager> managerProvider;

  public AddressPresenter_Factory(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public AddressPresenter get() {
    return new AddressPresenter(managerProvider.get());
  }

  public static Factory<AddressPresenter> create(Provider<DataManager> managerProvider) {
    return new AddressPresenter_Factory(managerProvider);
  }

  public static AddressPresenter newAddressPresenter(DataManager manager) {
    return new AddressPresenter(manager);
  }
}
