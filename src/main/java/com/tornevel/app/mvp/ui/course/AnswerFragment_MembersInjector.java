/*
 * Sets AnswerFragment's presenter and data manager through the base fragment's injection helpers,
 * taking a value from each provider on every injectMembers call.
 */
package com.tornevel.app.mvp.ui.course;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.AnswerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnswerFragment_MembersInjector implements MembersInjector<AnswerFragment> {
  /**
   * Each provider is asked for a value once per injectMembers call.
   */
  private final Provider<AnswerPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public AnswerFragment_MembersInjector(Provider<AnswerPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<AnswerFragment> create(
      Provider<AnswerPresenter> mPresenterProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new AnswerFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(AnswerFragment instance) {
    // The presenter is set before the data manager.
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
