/*
 * Supplies ConfigDownloader objects to the injection graph from a UtilsManager provider and an
 * ApiManager provider. get() resolves both on each call and hands them to newInstance(), which
 * constructs a fresh downloader.
 */
package com.fensavik.base.config.network;

import com.fensavik.api.ApiManager;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigDownloader_Factory implements Factory<ConfigDownloader> {
  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private ConfigDownloader_Factory(Provider<UtilsManager> utilsManagerProvider,
      Provider<ApiManager> apiManagerProvider) {
    this.utilsManagerProvider = utilsManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public ConfigDownloader get() {
    // Argument order matters: UtilsManager comes first and ApiManager second, matching
    // newInstance, and they are resolved in that order.
    return newInstance(utilsManagerProvider.get(), apiManagerProvider.get());
  }

  public static ConfigDownloader_Factory create(Provider<UtilsManager> utilsManagerProvider,
      Provider<ApiManager> apiManagerProvider) {
    return new ConfigDownloader_Factory(utilsManagerProvider, apiManagerProvider);
  }

  public static ConfigDownloader newInstance(UtilsManager utilsManager, ApiManager apiManager) {
    return new ConfigDownloader(utilsManager, apiManager);
  }
}
