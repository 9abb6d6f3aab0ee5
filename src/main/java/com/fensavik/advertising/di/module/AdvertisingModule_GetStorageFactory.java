/*
 * Exposes the module's Storage to Dagger; each get() calls the static getStorage on the module
 * fixed at construction, with no caching in between.
 */
package com.fensavik.advertising.di.module;

import com.fensavik.base.Storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvertisingModule_GetStorageFactory implements Factory<Storage> {
  private final AdvertisingModule module;

  public AdvertisingModule_GetStorageFactory(AdvertisingModule module) {
    this.module = module;
  }

  @Override
  public Storage get() {
    return getStorage(module);
  }

  public static AdvertisingModule_GetStorageFactory create(AdvertisingModule module) {
    return new AdvertisingModule_GetStorageFactory(module);
  }

  /**
   * A null Storage from the module makes checkNotNullFromProvides throw NullPointerException
   * rather than return it.
   */
  public static Storage getStorage(AdvertisingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getStorage());
  }
}
