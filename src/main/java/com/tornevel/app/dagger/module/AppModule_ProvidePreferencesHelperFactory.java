/*
 * Dagger factory for the PreferenceHelper binding. Each get() takes a PreferenceHelperImpl from
 * its provider, passes it through AppModule.providePreferencesHelper and throws if the result is
 * null. create() builds the factory, and the proxy method calls the module directly.
 */
package com.tornevel.app.dagger.module;

import com.tornevel.app.core.prefs.PreferenceHelper;
import com.tornevel.app.core.prefs.PreferenceHelperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesHelperFactory implements Factory<PreferenceHelper> {
  private final AppModule module;

  private final Provider<PreferenceHelperImpl> implPreferencesHelperProvider;

  public AppModule_ProvidePreferencesHelperFactory(
      AppModule module, Provider<PreferenceHelperImpl> implPreferencesHelperProvider) {
    this.module = module;
    this.implPreferencesHelperProvider = implPreferencesHelperProvider;
  }

  @Override
  public PreferenceHelper get() {
    // The implementation is fetched from its provider on every call, and the module returns it
    // unchanged as the interface type.
    return Preconditions.checkNotNull(
        module.providePreferencesHelper(implPreferencesHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceHelper> create(
      AppModule module, Provider<PreferenceHelperImpl> implPreferencesHelperProvider) {
    return new AppModule_ProvidePreferencesHelperFactory(
        module, implPreferencesHelperProvider);
  }

  /** Proxies {@link AppModule#providePreferencesHelper(PreferenceHelperImpl)}. */
  public static PreferenceHelper proxyProvidePreferencesHelper(
      AppModule instance, PreferenceHelperImpl implPreferencesHelper) {
    // Calls the module without a provider or a null check.
    return instance.providePreferencesHelper(implPreferencesHelper);
  }
}
