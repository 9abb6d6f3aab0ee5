/*
 * Supplies the module's Context to Dagger; get() forwards to the static getContext, which can also
 * be called directly with any module instance.
 */
package com.fensavik.advertising.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvertisingModule_GetContextFactory implements Factory<Context> {
  private final AdvertisingModule module;

  public AdvertisingModule_GetContextFactory(AdvertisingModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return getContext(module);
  }

  public static AdvertisingModule_GetContextFactory create(AdvertisingModule module) {
    return new AdvertisingModule_GetContextFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
   * Context is never handed out.
   */
  public static Context getContext(AdvertisingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
