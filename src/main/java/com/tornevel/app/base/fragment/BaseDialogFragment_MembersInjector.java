/*
 * Copies Dagger-supplied values into the two @Inject fields of a BaseDialogFragment. injectMembers
 * takes one value from each provider per call and passes it to the matching static setter,
 * presenter first and then data manager. The setters write straight into the fields, so those
 * fields cannot be private. The static setters can also be called alone with a value obtained
 * elsewhere.
 */
package com.tornevel.app.base.fragment;

import com.tornevel.app.base.presenter.AbstractPresenter;
import com.tornevel.app.core.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector<T extends AbstractPresenter>
    implements MembersInjector<BaseDialogFragment<T>> {
  private final Provider<T> mPresenterProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public BaseDialogFragment_MembersInjector(
      Provider<T> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static <T extends AbstractPresenter> MembersInjector<BaseDialogFragment<T>> create(
      Provider<T> mPresenterProvider, Provider<DataManager> mDataManagerProvider) {
    return new BaseDialogFragment_MembersInjector<T>(mPresenterProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment<T> instance) {
    // Each injection calls get again, and whether the provider returns a new or a shared instance
    // depends on how its binding is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  public static <T extends AbstractPresenter> void injectMPresenter(
      BaseDialogFragment<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static <T extends AbstractPresenter> void injectMDataManager(
      BaseDialogFragment<T> instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
