package com.tornevel.app.dagger.module;

import com.tornevel.app.app.ShopApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the ShopApp held by AppModule. Every get() hands back that same instance.
 */
public final class AppModule_ProvideApplicationContextFactory implements Factory<ShopApp> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ShopApp get() {
    // An AppModule built with a null application fails here rather than at the injection site.
    return Preconditions.checkNotNull(
        module.provideApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShopApp> create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  /** Proxies {@link AppModule#provideApplicationContext()}. */
  public static ShopApp proxyProvideApplicationContext(AppModule instance) {
    return instance.provideApplicationContext();
  }
}
