/*
 * Gives Dagger the module's UtilsManager: create wraps one module, and get() defers to the static
 * getUtilsManager, which queries that module every time it is called.
 */
package com.fensavik.advertising.di.module;

import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvertisingModule_GetUtilsManagerFactory implements Factory<UtilsManager> {
  private final AdvertisingModule module;

  public AdvertisingModule_GetUtilsManagerFactory(AdvertisingModule module) {
    this.module = module;
  }

  @Override
  public UtilsManager get() {
    return getUtilsManager(module);
  }

  public static AdvertisingModule_GetUtilsManagerFactory create(AdvertisingModule module) {
    return new AdvertisingModule_GetUtilsManagerFactory(module);
  }

  /**
   * Fails with NullPointerException through checkNotNullFromProvides if the module yields null,
   * unlike the listener, BaseManager and ConfigManager factories.
   */
  public static UtilsManager getUtilsManager(AdvertisingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getUtilsManager());
  }
}
