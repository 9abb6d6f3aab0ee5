/*
 * Supplies the Activity held by an AdvertisingModule to Dagger: get() forwards to the static
 * getActivity, which asks the module again on every call, so this factory keeps nothing but the
 * module.
 */
package com.fensavik.advertising.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvertisingModule_GetActivityFactory implements Factory<Activity> {
  private final AdvertisingModule module;

  public AdvertisingModule_GetActivityFactory(AdvertisingModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return getActivity(module);
  }

  public static AdvertisingModule_GetActivityFactory create(AdvertisingModule module) {
    return new AdvertisingModule_GetActivityFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so injection fails at once instead of
   * passing null on.
   */
  public static Activity getActivity(AdvertisingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
