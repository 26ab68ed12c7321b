/*
 * Wires the application's network, preference, SQLite and data-manager bindings into one object
 * graph whose only public output is the DataManager. The Builder collects the required AppModule
 * and the HttpModule, and initialize chains each module method's factory to the providers it
 * depends on. getDataManager then pulls that chain, which builds Retrofit, OkHttpClient, ShopApis,
 * the preference helper and the SQLite helper on demand.
 */
package com.tornevel.app.dagger.component;

import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.http.api.ShopApis;
import com.tornevel.app.core.prefs.PreferenceHelper;
import com.tornevel.app.core.prefs.PreferenceHelperImpl_Factory;
import com.tornevel.app.core.sqlite.SQLiteHelper;
import com.tornevel.app.core.sqlite.SQLiteHelperImpl_Factory;
import com.tornevel.app.dagger.module.AppModule;
import com.tornevel.app.dagger.module.AppModule_ProvideDataManagerFactory;
import com.tornevel.app.dagger.module.AppModule_ProvidePreferencesHelperFactory;
import com.tornevel.app.dagger.module.AppModule_ProvideSQLiteHelperFactory;
import com.tornevel.app.dagger.module.HttpModule;
import com.tornevel.app.dagger.module.HttpModule_ProvideClientFactory;
import com.tornevel.app.dagger.module.HttpModule_ProvideGeeksApiFactory;
import com.tornevel.app.dagger.module.HttpModule_ProvideGeeksRetrofitFactory;
import com.tornevel.app.dagger.module.HttpModule_ProvideOkHttpBuilderFactory;
import com.tornevel.app.dagger.module.HttpModule_ProvideRetrofitBuilderFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Application-level injector. Every binding is @Singleton, so each provider is wrapped in
 * DoubleCheck and builds its object at most once per component, on first use.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each field holds a DoubleCheck-wrapped provider, so repeated get() calls return the first
   * object built; all are assigned once in initialize and not changed afterwards.
   */
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<PreferenceHelper> providePreferencesHelperProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideGeeksRetrofitProvider;

  private Provider<ShopApis> provideGeeksApiProvider;

  private Provider<SQLiteHelper> provideSQLiteHelperProvider;

  private Provider<DataManager> provideDataManagerProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only wires providers together; nothing is built here. The preference helper provider is
   * shared by the OkHttpClient (for the token header) and the data manager.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assignments run in dependency order: each factory keeps the provider references passed at
    // this moment, so a provider used as an argument must already be assigned above, or the
    // factory would hold null.
    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(HttpModule_ProvideRetrofitBuilderFactory.create(builder.httpModule));
    this.provideOkHttpBuilderProvider =
        DoubleCheck.provider(HttpModule_ProvideOkHttpBuilderFactory.create(builder.httpModule));
    this.providePreferencesHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvidePreferencesHelperFactory.create(
                builder.appModule, PreferenceHelperImpl_Factory.create()));
    // The client takes the shared OkHttpClient.Builder and the preference helper; its token
    // interceptor reads the token through that same helper instance.
    this.provideClientProvider =
        DoubleCheck.provider(
            HttpModule_ProvideClientFactory.create(
                builder.httpModule, provideOkHttpBuilderProvider, providePreferencesHelperProvider));
    this.provideGeeksRetrofitProvider =
        DoubleCheck.provider(
            HttpModule_ProvideGeeksRetrofitFactory.create(
                builder.httpModule, provideRetrofitBuilderProvider, provideClientProvider));
    // ShopApis comes from the qualified Retrofit, which in turn pulls the client, so asking for
    // ShopApis first builds the Retrofit and OkHttpClient it needs.
    this.provideGeeksApiProvider =
        DoubleCheck.provider(
            HttpModule_ProvideGeeksApiFactory.create(builder.httpModule, provideGeeksRetrofitProvider));
    this.provideSQLiteHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvideSQLiteHelperFactory.create(
                builder.appModule, SQLiteHelperImpl_Factory.create()));
    // The data manager receives providers for the API, preferences and SQLite helper; DoubleCheck
    // makes concurrent first calls still produce a single DataManager.
    this.provideDataManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideDataManagerFactory.create(
                builder.appModule,
                provideGeeksApiProvider,
                providePreferencesHelperProvider,
                provideSQLiteHelperProvider));
  }

  /**
   * The first call builds the whole network stack and the data manager; later calls return the
   * same DataManager.
   */
  @Override
  public DataManager getDataManager() {
    return provideDataManagerProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {
    }

    /**
     * AppModule has no default constructor, so it must be set. HttpModule is created when
     * missing.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (httpModule == null) {
        // HttpModule has no instance fields, only static ones, so a freshly created module behaves
        // like any other.
        this.httpModule = new HttpModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null throws NullPointerException right away; calling again replaces the module used by the
      // next build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }
  }
}
