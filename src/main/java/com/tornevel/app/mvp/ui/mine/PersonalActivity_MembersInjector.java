/*
 * Dagger members injector for PersonalActivity. It keeps one provider for the presenter and one
 * for the data manager. When injectMembers runs, it takes a value from each provider and stores it
 * through the base activity's injector helpers.
 */
package com.tornevel.app.mvp.ui.mine;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.MinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalActivity_MembersInjector
    implements MembersInjector<PersonalActivity> {
  private final Provider<MinePresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public PersonalActivity_MembersInjector(
      Provider<MinePresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<PersonalActivity> create(
      Provider<MinePresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new PersonalActivity_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(PersonalActivity instance) {
    // A value is pulled from each provider on every injection; whether callers share the same
    // instance depends on the provider's scope.
    BaseMVPActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
