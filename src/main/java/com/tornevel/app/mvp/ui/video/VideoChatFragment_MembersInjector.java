/*
 * Fills a VideoChatFragment's presenter and data manager by delegating to the base fragment's
 * static injectors, because the fields live in BaseMVPFragment. Each injectMembers call asks both
 * providers again, so whether instances are shared depends on how the providers are scoped.
 */
package com.tornevel.app.mvp.ui.video;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.mvp.presenter.VideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoChatFragment_MembersInjector implements MembersInjector<VideoChatFragment> {

    private final Provider<VideoPresenter> mPresenterProvider;
    private final Provider<DataManager> mDataManagerProvider;

    public VideoChatFragment_MembersInjector(Provider<VideoPresenter> mPresenterProvider,
                                             Provider<DataManager> mDataManagerProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    /**
     * This does the same as the constructor but returns the result typed as a MembersInjector.
     */
    public static MembersInjector<VideoChatFragment> create(Provider<VideoPresenter> mPresenterProvider,
                                                            Provider<DataManager> mDataManagerProvider) {
        return new VideoChatFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
    }


    @Override
    public void injectMembers(VideoChatFragment instance) {
        BaseMVPFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    }
}
