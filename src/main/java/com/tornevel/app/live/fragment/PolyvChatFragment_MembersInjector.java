/*
 * Fills a chat fragment's presenter and data manager fields from two providers, passing each value
 * to static helpers of the base fragment's injector. The providers are stored at construction and
 * queried only when injectMembers runs, so each injection asks them again.
 */
package com.tornevel.app.live.fragment;

import com.tornevel.app.base.fragment.BaseMVPFragment_MembersInjector;
import com.tornevel.app.core.DataManager;
import com.tornevel.app.live.presenter.ChatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PolyvChatFragment_MembersInjector
        implements MembersInjector<PolyvChatFragment> {
    private final Provider<ChatPresenter> mPresenterProvider;
    private final Provider<DataManager> mDataManagerProvider;

    public PolyvChatFragment_MembersInjector(
            Provider<ChatPresenter> mPresenterProvider,
            Provider<DataManager> mDataManagerProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    public static MembersInjector<PolyvChatFragment> create(
            Provider<ChatPresenter> mPresenterProvider,
            Provider<DataManager> mDataManagerProvider) {
        return new PolyvChatFragment_MembersInjector(mPresenterProvider, mDataManagerProvider);
    }

    @Override
    public void injectMembers(PolyvChatFragment instance) {
        // The presenter is set before the data manager, and each provider's get is called once per
        // injection.
        BaseMVPFragment_MembersInjector.injectMPresenter(
                instance, mPresenterProvider.get());
        BaseMVPFragment_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    }
}
