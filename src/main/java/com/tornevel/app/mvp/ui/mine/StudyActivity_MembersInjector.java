/*
 * Sets a StudyActivity's StudyPresenter and DataManager from two stored providers, using the same
 * BaseMVPActivity helper methods as the other screens' injectors. Build it with the constructor or
 * create, then call injectMembers once per activity.
 */
package com.tornevel.app.mvp.ui.mine;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.StudyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyActivity_MembersInjector implements MembersInjector<StudyActivity> {
  private final Provider<StudyPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public StudyActivity_MembersInjector(
      Provider<StudyPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  /**
   * create only wraps the constructor, giving callers the MembersInjector interface type.
   */
  public static MembersInjector<StudyActivity> create(
      Provider<StudyPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new StudyActivity_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(StudyActivity instance) {
    // Each provider's get() runs once per injectMembers call, presenter before DataManager.
    // Whether two activities end up with one shared instance depends on the providers' scope.
    BaseMVPActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
