/*
 * Injects MessageFragment's presenter and DataManager for Dagger. It keeps a provider for the
 * MainPresenter and one for the DataManager. injectMembers asks each provider for a value at call
 * time and sets it through the BaseMVPFragment injector helpers, presenter first. create is a
 * static factory matching the constructor, and whether the values are shared depends on the
 * providers given.
 */
package com.tornevel.app.mvp.ui.main;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<MainPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public MessageFragment_MembersInjector(
      Provider<MainPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<MessageFragment> create(
      Provider<MainPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new MessageFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
