/*
 * Fills the presenter and data-manager fields that the base MVP activity declares, asking each
 * provider at every injectMembers call and passing the values to the base activity's injector.
 */
package com.tornevel.app.mvp.ui.video;

import com.tornevel.app.base.activity.BaseMVPActivity_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.VideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoActivity_MembersInjector implements MembersInjector<VideoActivity> {
  private final Provider<VideoPresenter> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public VideoActivity_MembersInjector(
      Provider<VideoPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<VideoActivity> create(
      Provider<VideoPresenter> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new VideoActivity_MembersInjector(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(VideoActivity instance) {
    // The presenter is injected before the data manager; both are written straight into the
    // activity's inherited fields.
    BaseMVPActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    BaseMVPActivity_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
  }
}
