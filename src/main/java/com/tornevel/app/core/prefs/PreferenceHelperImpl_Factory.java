/*
 * Supplies PreferenceHelperImpl: one shared factory object whose get builds a new instance on each
 * call.
 */
package com.tornevel.app.core.prefs;

import dagger.internal.Factory;

public final class PreferenceHelperImpl_Factory implements Factory<PreferenceHelperImpl> {
  private static final PreferenceHelperImpl_Factory INSTANCE = new PreferenceHelperImpl_Factory();

  @Override
  public PreferenceHelperImpl get() {
    return new PreferenceHelperImpl();
  }

  public static Factory<PreferenceHelperImpl> create() {
    return INSTANCE;
  }
}
