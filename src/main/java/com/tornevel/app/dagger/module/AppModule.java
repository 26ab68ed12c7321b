/*
 * Dagger module that supplies application-wide singletons: the application object given to its
 * constructor, the preference and SQLite helper interfaces bound to their injected
 * implementations, and a DataManager built from the API service and those two helpers.
 */
package com.tornevel.app.dagger.module;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.http.api.ShopApis;
import com.tornevel.app.core.prefs.PreferenceHelper;
import com.tornevel.app.core.prefs.PreferenceHelperImpl;
import com.tornevel.app.core.sqlite.SQLiteHelper;
import com.tornevel.app.core.sqlite.SQLiteHelperImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * description 全局注入
 */
@Module
public class AppModule {

    private final ShopApp mApplication;

    public AppModule(ShopApp application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    ShopApp provideApplicationContext() {
        return mApplication;
    }

    @Provides
    @Singleton
    PreferenceHelper providePreferencesHelper(PreferenceHelperImpl implPreferencesHelper) {
        return implPreferencesHelper;
    }

    @Provides
    @Singleton
    SQLiteHelper provideSQLiteHelper(SQLiteHelperImpl implSqLiteHelper) {
        return implSqLiteHelper;
    }

    /**
     * DataManager receives the helpers through their interface types, so it gets whatever the two
     * bindings above resolve to.
     */
    @Provides
    @Singleton
    DataManager provideDataManager(ShopApis geeksService, PreferenceHelper implPreferencesHelper, SQLiteHelper implSqLiteHelper) {
        return new DataManager(geeksService, implPreferencesHelper, implSqLiteHelper);
    }

}
