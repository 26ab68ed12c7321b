/*
 * Dagger members injector for LiveTranslationFragment. It holds one provider for the presenter and
 * one for the data manager. injectMembers takes an instance from each provider and passes it to
 * the base fragment's injection helpers, which set the inherited fields. create is a static
 * factory that builds the same injector as the constructor.
 */
package com.tornevel.app.mvp.ui.live;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.LivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")public final class LiveTranslationFragment_MembersInjector
    implements MembersInjector<LiveTranslationFragment> {
  private final Provider<LivePresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public LiveTranslationFragment_MembersInjector(
      Provider<LivePresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<LiveTranslationFragment> create(
      Provider<LivePresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new LiveTranslationFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(LiveTranslationFragment instance) {
    // The presenter is injected before the data manager. Each call calls get on both providers, so
    // whether instances are shared between fragments depends on how the providers are scoped.
    BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
