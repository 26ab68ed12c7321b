/*
 * Bridges HttpModule.provideClient to Dagger's Provider interface so DaggerAppComponent can wrap
 * it in DoubleCheck.
 */
package com.tornevel.app.dagger.module;

import com.tornevel.app.core.prefs.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for the OkHttpClient. The builder and the preference helper are fetched on every get(),
 * in argument order.
 */
public final class HttpModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public HttpModule_ProvideClientFactory(
      HttpModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every unwrapped get() calls provideClient again, which adds both interceptors to the builder
    // it receives; a null result throws NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.provideClient(builderProvider.get(), preferenceHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      HttpModule module,
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    // create() is the path DaggerAppComponent uses; it stores the providers without calling them.
    return new HttpModule_ProvideClientFactory(module, builderProvider, preferenceHelperProvider);
  }

  /** Proxies {@link HttpModule#provideClient(OkHttpClient.Builder, PreferenceHelper)}. */
  public static OkHttpClient proxyProvideClient(
      HttpModule instance, OkHttpClient.Builder builder, PreferenceHelper preferenceHelper) {
    // Calls the module directly with caller-supplied arguments, without the null check that get()
    // applies.
    return instance.provideClient(builder, preferenceHelper);
  }
}
