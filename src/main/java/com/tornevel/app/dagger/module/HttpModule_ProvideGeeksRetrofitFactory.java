/*
 * Supplies a Retrofit to the dependency graph: get() pulls a builder and a client from their
 * providers and hands both to the module's provideGeeksRetrofit, rejecting a null result. create()
 * builds the factory from a module and the two providers, and the static proxy calls the module
 * method directly, outside the factory.
 */
package com.tornevel.app.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Factory for the @ShopAndroidUrl Retrofit. Both providers are asked on every get(), so the
 * builder and client bindings' scopes decide what is shared.
 */
public final class HttpModule_ProvideGeeksRetrofitFactory implements Factory<Retrofit> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProvideGeeksRetrofitFactory(
      HttpModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null,
    // so callers of get() never receive null.
    return Preconditions.checkNotNull(
        module.provideGeeksRetrofit(builderProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      HttpModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProvideGeeksRetrofitFactory(module, builderProvider, clientProvider);
  }

  /** Proxies {@link HttpModule#provideGeeksRetrofit(Retrofit.Builder, OkHttpClient)}. */
  public static Retrofit proxyProvideGeeksRetrofit(
      HttpModule instance, Retrofit.Builder builder, OkHttpClient client) {
    // Unlike get(), this path applies no null check to the module's result.
    return instance.provideGeeksRetrofit(builder, client);
  }
}
