/*
 * Dagger factory that makes a ConfigDownloader from a ConfigService; get fetches the service from
 * the stored provider and hands it to newInstance, the single place the constructor is called.
 */
package com.fensavik.api.internal.executors;

import com.fensavik.api.internal.net_services.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigDownloader_Factory implements Factory<ConfigDownloader> {
  private final Provider<ConfigService> configServiceProvider;

  private ConfigDownloader_Factory(Provider<ConfigService> configServiceProvider) {
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public ConfigDownloader get() {
    return newInstance(configServiceProvider.get());
  }

  /**
   * Only entry point for building a factory, since the constructor is private.
   */
  public static ConfigDownloader_Factory create(Provider<ConfigService> configServiceProvider) {
    return new ConfigDownloader_Factory(configServiceProvider);
  }

  public static ConfigDownloader newInstance(ConfigService configService) {
    return new ConfigDownloader(configService);
  }
}
