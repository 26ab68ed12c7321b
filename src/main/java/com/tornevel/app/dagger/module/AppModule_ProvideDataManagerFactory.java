/*
 * Dagger factory that builds a DataManager. On each get() it pulls one ShopApis, PreferenceHelper
 * and SQLiteHelper from its providers and passes them to AppModule.provideDataManager. create() is
 * the static entry for wiring the factory. proxyProvideDataManager calls the module method
 * directly with values the caller already has. The factory keeps no instance itself, so every
 * get() reaches the module method again.
 */
package com.tornevel.app.dagger.module;

import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.http.api.ShopApis;
import com.tornevel.app.core.prefs.PreferenceHelper;
import com.tornevel.app.core.sqlite.SQLiteHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<ShopApis> shopApisProvider;

  private final Provider<PreferenceHelper> preferencesHelperProvider;

  private final Provider<SQLiteHelper> sqLiteHelperProvider;

  public AppModule_ProvideDataManagerFactory(
      AppModule module,
      Provider<ShopApis> shopApisProvider,
      Provider<PreferenceHelper> preferencesHelperProvider,
      Provider<SQLiteHelper> sqLiteHelperProvider) {
    this.module = module;
    this.shopApisProvider = shopApisProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.sqLiteHelperProvider = sqLiteHelperProvider;
  }

  @Override
  public DataManager get() {
    // The three providers are read in argument order before the module call. A null result then
    // throws with the message below instead of being injected.
    return Preconditions.checkNotNull(
        module.provideDataManager(
            shopApisProvider.get(), preferencesHelperProvider.get(), sqLiteHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataManager> create(
      AppModule module,
      Provider<ShopApis> shopApisProvider,
      Provider<PreferenceHelper> preferencesHelperProvider,
      Provider<SQLiteHelper> sqLiteHelperProvider) {
    return new AppModule_ProvideDataManagerFactory(
        module, shopApisProvider, preferencesHelperProvider, sqLiteHelperProvider);
  }

  /** Proxies {@link AppModule#provideDataManager(ShopApis, PreferenceHelper, SQLiteHelper)}. */
  public static DataManager proxyProvideDataManager(
      AppModule instance,
      ShopApis geeksService,
      PreferenceHelper implPreferencesHelper,
      SQLiteHelper implSqLiteHelper) {
    // Skips both the providers and the null check, so a null from the module passes straight
    // through.
    return instance.provideDataManager(geeksService, implPreferencesHelper, implSqLiteHelper);
  }
}
