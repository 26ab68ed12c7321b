/*
 * Dagger Factory for StudyPresenter: get() builds a new presenter from the DataManager its
 * provider returns on each call. create wraps a provider, and newStudyPresenter builds a presenter
 * directly from a DataManager without any provider.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudyPresenter_Factory implements Factory<StudyPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public StudyPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public StudyPresenter get() {
    // Each call makes a new presenter, and no instance is cached.
    return new StudyPresenter(dataManagerProvider.get());
  }

  public static Factory<StudyPresenter> create(Provider<DataManager> dataManagerProvider) {
    return new StudyPresenter_Factory(dataManagerProvider);
  }

  /** Proxies {@link StudyPresenter#StudyPresenter(DataManager dataManager)}. */
  public static StudyPresenter newStudyPresenter(DataManager dataManager) {
    return new StudyPresenter(dataManager);
  }
}
