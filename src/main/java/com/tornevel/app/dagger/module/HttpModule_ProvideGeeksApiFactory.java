/*
 * Dagger factory for the ShopApis binding. Each get() pulls a Retrofit from its provider, passes
 * it to HttpModule.provideGeeksApi and throws if the result is null. create() builds the factory,
 * and proxyProvideGeeksApi calls the module method directly.
 */
package com.tornevel.app.dagger.module;

import com.tornevel.app.core.http.api.ShopApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideGeeksApiFactory implements Factory<ShopApis> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideGeeksApiFactory(HttpModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopApis get() {
    // The module is called again on every get(); no result is kept in this factory.
    return Preconditions.checkNotNull(
        module.provideGeeksApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopApis> create(HttpModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideGeeksApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link HttpModule#provideGeeksApi(Retrofit)}. */
  public static ShopApis proxyProvideGeeksApi(HttpModule instance, Retrofit retrofit) {
    return instance.provideGeeksApi(retrofit);
  }
}
