package com.tornevel.app.dagger.component;

import com.tornevel.app.core.DataManager;
import com.tornevel.app.dagger.module.AppModule;
import com.tornevel.app.dagger.module.HttpModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application-wide component. Activity and fragment components depend on it and reach the data
 * manager only through getDataManager.
 */
@Singleton
@Component(modules = {AppModule.class, HttpModule.class})
public interface AppComponent {

    /**
     * 数据中心，整个应用共用一个
     */
    DataManager getDataManager();
}
