/*
 * Supplies ConfigData objects to the injection graph, constructing a new one on each get() from a
 * Storage resolved through the held provider. newInstance() allows the same construction from a
 * ready Storage.
 */
package com.fensavik.base.config.internal;

import com.fensavik.base.Storage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigData_Factory implements Factory<ConfigData> {
  private final Provider<Storage> storageProvider;

  private ConfigData_Factory(Provider<Storage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public ConfigData get() {
    return newInstance(storageProvider.get());
  }

  public static ConfigData_Factory create(Provider<Storage> storageProvider) {
    return new ConfigData_Factory(storageProvider);
  }

  public static ConfigData newInstance(Storage storage) {
    return new ConfigData(storage);
  }
}
