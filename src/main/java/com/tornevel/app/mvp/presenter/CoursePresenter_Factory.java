/*
 * Dagger factory for CoursePresenter: get builds a new presenter from the DataManager its provider
 * returns on each call, create wraps a provider in a factory, and newCoursePresenter builds one
 * from a DataManager already in hand.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoursePresenter_Factory implements Factory<CoursePresenter> {
  private final Provider<DataManager> managerProvider;

  public CoursePresenter_Factory(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public CoursePresenter get() {
    return new CoursePresenter(managerProvider.get());
  }

  public static Factory<CoursePresenter> create(Provider<DataManager> managerProvider) {
    return new CoursePresenter_Factory(managerProvider);
  }

  public static CoursePresenter newCoursePresenter(DataManager dataManager) {
    return new CoursePresenter(dataManager);
  }
}
