/*
 * Dagger factory for MainPresenter. get takes a DataManager from the stored Provider on each call
 * and returns a new presenter. create wraps a provider in a factory, and newMainPresenter builds a
 * presenter directly from a given DataManager.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
    private final Provider<DataManager> managerProvider;

    public MainPresenter_Factory(Provider<DataManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    @Override
    public MainPresenter get() {
        // A separate presenter is constructed for every call.
        return new MainPresenter(managerProvider.get());
    }

    public static Factory<MainPresenter> create(Provider<DataManager> managerProvider) {
        return new MainPresenter_Factory(managerProvider);
    }

    /**
     * Proxies {@link MainPresenter#MainPresenter(DataManager)}.
     */
    public static MainPresenter newMainPresenter(DataManager manager) {
        return new MainPresenter(manager);
    }
}
