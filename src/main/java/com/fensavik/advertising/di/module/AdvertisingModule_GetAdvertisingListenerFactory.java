/*
 * Hands the module's AdvertisingListener to Dagger; create binds a factory to one module, and
 * get() routes through the static getAdvertisingListener, calling the module afresh on each
 * request.
 */
package com.fensavik.advertising.di.module;

import com.fensavik.advertising.interfaces.AdvertisingListener;

import dagger.internal.Factory;

public final class AdvertisingModule_GetAdvertisingListenerFactory implements Factory<AdvertisingListener> {
  private final AdvertisingModule module;

  public AdvertisingModule_GetAdvertisingListenerFactory(AdvertisingModule module) {
    this.module = module;
  }

  @Override
  public AdvertisingListener get() {
    return getAdvertisingListener(module);
  }

  public static AdvertisingModule_GetAdvertisingListenerFactory create(AdvertisingModule module) {
    return new AdvertisingModule_GetAdvertisingListenerFactory(module);
  }

  /**
   * Unlike the Activity and Context factories, this applies no null check, so a null listener from
   * the module reaches the injection site unchanged.
   */
  public static AdvertisingListener getAdvertisingListener(AdvertisingModule instance) {
    return instance.getAdvertisingListener();
  }
}
