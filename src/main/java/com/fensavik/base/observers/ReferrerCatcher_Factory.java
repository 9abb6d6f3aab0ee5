/*
 * Builds a ReferrerCatcher around a Storage instance, creating a new catcher on every get().
 */
package com.fensavik.base.observers;

import com.fensavik.base.Storage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReferrerCatcher_Factory implements Factory<ReferrerCatcher> {
  private final Provider<Storage> storageProvider;

  private ReferrerCatcher_Factory(Provider<Storage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public ReferrerCatcher get() {
    // Storage is fetched from its provider on each call, so catchers share a Storage only if that
    // provider returns the same object.
    return newInstance(storageProvider.get());
  }

  public static ReferrerCatcher_Factory create(Provider<Storage> storageProvider) {
    return new ReferrerCatcher_Factory(storageProvider);
  }

  public static ReferrerCatcher newInstance(Storage storage) {
    return new ReferrerCatcher(storage);
  }
}
