/*
 * Supplies AnalyticsBuffer objects to the injection graph: get() pulls a Storage from the held
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.fensavik.base.analytics.utils;

import com.fensavik.base.Storage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsBuffer_Factory implements Factory<AnalyticsBuffer> {
  private final Provider<Storage> storageProvider;

  private AnalyticsBuffer_Factory(Provider<Storage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public AnalyticsBuffer get() {
    // Builds a new buffer on every call and fetches Storage from the provider again each time.
    return newInstance(storageProvider.get());
  }

  public static AnalyticsBuffer_Factory create(Provider<Storage> storageProvider) {
    return new AnalyticsBuffer_Factory(storageProvider);
  }

  public static AnalyticsBuffer newInstance(Storage storage) {
    return new AnalyticsBuffer(storage);
  }
}
