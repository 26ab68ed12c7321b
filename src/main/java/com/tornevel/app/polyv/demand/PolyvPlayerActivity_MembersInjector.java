/*
 * Fills PolyvPlayerActivity's injected fields: the presenter and DataManager are both set through
 * BaseMVPActivity's injector, taking a new get() from each Provider on every injectMembers call.
 * The constructor and create only store the two providers, and create builds the same object the
 * constructor does. Presenter is set first, then DataManager, and no field on the activity class
 * itself is set here.
 */
package com.tornevel.app.polyv.demand;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.PolyvPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PolyvPlayerActivity_MembersInjector implements MembersInjector<PolyvPlayerActivity> {
  private final Provider<PolyvPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public PolyvPlayerActivity_MembersInjector(
      Provider<PolyvPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<PolyvPlayerActivity> create(
      Provider<PolyvPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new PolyvPlayerActivity_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(PolyvPlayerActivity instance) {
    BaseMVPActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
