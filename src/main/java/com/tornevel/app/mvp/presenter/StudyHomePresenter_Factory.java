/*
 * Dagger Factory that builds StudyHomePresenter: each get() call creates a new presenter using the
 * DataManager the provider returns at that moment. The static helpers either wrap a provider or
 * build a presenter straight from a DataManager.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudyHomePresenter_Factory implements Factory<StudyHomePresenter> {
  private final Provider<DataManager> managerProvider;

  public StudyHomePresenter_Factory(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public StudyHomePresenter get() {
    // The provider is asked again on every call, so no presenter instance is cached here.
    return new StudyHomePresenter(managerProvider.get());
  }

  public static Factory<StudyHomePresenter> create(Provider<DataManager> managerProvider) {
    return new StudyHomePresenter_Factory(managerProvider);
  }

  /** Proxies {@link StudyHomePresenter#StudyHomePresenter(DataManager dataManager)}. */
  public static StudyHomePresenter newStudyHomePresenter(DataManager manager) {
    // Skips the provider and passes the given DataManager straight to the constructor.
    return new StudyHomePresenter(manager);
  }
}
