package com.tornevel.app.live.presenter;

import com.tornevel.app.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new ChatPresenter with a DataManager taken from the
 * provider; no instance is kept.
 */
public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ChatPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ChatPresenter get() {
    return new ChatPresenter(dataManagerProvider.get());
  }

  public static Factory<ChatPresenter> create(Provider<DataManager> dataManagerProvider) {
    return new ChatPresenter_Factory(dataManagerProvider);
  }

  /** Proxies {@link ChatPresenter#ChatPresenter(DataManager)} */
  public static ChatPresenter newChatPresenter(DataManager dataManager) {
    return new ChatPresenter(dataManager);
  }
}
