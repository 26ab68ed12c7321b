/*
 * Dagger factory for the SQLiteHelper binding. Each get() takes a SQLiteHelperImpl from its
 * provider, hands it to AppModule.provideSQLiteHelper and throws if that returns null. The static
 * proxy calls the module directly and skips the check.
 */
package com.tornevel.app.dagger.module;

import com.tornevel.app.core.sqlite.SQLiteHelper;
import com.tornevel.app.core.sqlite.SQLiteHelperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSQLiteHelperFactory implements Factory<SQLiteHelper> {
  private final AppModule module;

  private final Provider<SQLiteHelperImpl> implSqLiteHelperProvider;

  public AppModule_ProvideSQLiteHelperFactory(
      AppModule module, Provider<SQLiteHelperImpl> implSqLiteHelperProvider) {
    this.module = module;
    this.implSqLiteHelperProvider = implSqLiteHelperProvider;
  }

  @Override
  public SQLiteHelper get() {
    // No instance is cached here; scoping is left to the component that uses this factory.
    return Preconditions.checkNotNull(
        module.provideSQLiteHelper(implSqLiteHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SQLiteHelper> create(
      AppModule module, Provider<SQLiteHelperImpl> implSqLiteHelperProvider) {
    return new AppModule_ProvideSQLiteHelperFactory(module, implSqLiteHelperProvider);
  }

  /** Proxies {@link AppModule#provideSQLiteHelper(SQLiteHelperImpl)}. */
  public static SQLiteHelper proxyProvideSQLiteHelper(
      AppModule instance, SQLiteHelperImpl implSqLiteHelper) {
    return instance.provideSQLiteHelper(implSqLiteHelper);
  }
}
