/*
 * Dagger factory for CourseListPresenter. get() builds a new presenter on each call from the
 * provider's DataManager, and create wraps a provider in a factory.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseListPresenter_Factory implements Factory<CourseListPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public CourseListPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CourseListPresenter get() {
    return new CourseListPresenter(dataManagerProvider.get());
  }

  public static Factory<CourseListPresenter> create(Provider<DataManager> dataManagerProvider) {
    return new CourseListPresenter_Factory(dataManagerProvider);
  }
}
