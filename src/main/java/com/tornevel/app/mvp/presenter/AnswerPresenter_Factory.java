/*
 * Dagger factory for AnswerPresenter. get() builds a new presenter on each call from the
 * provider's DataManager, create wraps a provider in a factory, and newAnswerPresenter builds one
 * directly from a DataManager.
 */
package com.tornevel.app.mvp.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnswerPresenter_Factory implements Factory<AnswerPresenter> {
  private final Provider<DataManager> managerProvider;

  public AnswerPresenter_Factory(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public AnswerPresenter get() {
    return new AnswerPresenter(managerProvider.get());
  }

  public static Factory<AnswerPresenter> create(Provider<DataManager> managerProvider) {
    return new AnswerPresenter_Factory(managerProvider);
  }

  public static AnswerPresenter newAnswerPresenter(DataManager manager) {
    return new AnswerPresenter(manager);
  }
}
