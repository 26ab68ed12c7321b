/*
 * Dagger factory for LoginPresenter. get asks the stored Provider for a DataManager on each call
 * and constructs a new presenter with it. create wraps a provider in a factory, and
 * newLoginPresenter builds a presenter directly from a given DataManager.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final Provider<DataManager> managerProvider;

    public LoginPresenter_Factory(Provider<DataManager> managerProvider) {
        this.managerProvider = managerProvider;
    }

    @Override
    public LoginPresenter get() {
        // Each call constructs a new presenter, so any sharing of instances is left to the
        // injection component.
        return new LoginPresenter(managerProvider.get());
    }

    public static Factory<LoginPresenter> create(Provider<DataManager> managerProvider) {
        return new LoginPresenter_Factory(managerProvider);
    }

    /**
     * Proxies {@link LoginPresenter#LoginPresenter(DataManager)}.
     */
    public static LoginPresenter newLoginPresenter(DataManager manager) {
        return new LoginPresenter(manager);
    }
}
