/*
 * Supplies ConfigManager objects to the injection graph from seven held providers: the result
 * listener, downloader, utilities, meta matcher, config data, Firebase config and API manager.
 * create() only stores the providers, get() resolves all seven, and newInstance() passes them
 * positionally to the ConfigManager constructor. The parameter order in create, the private
 * constructor, get and newInstance must therefore all agree.
 */
package com.fensavik.base.config;

import com.fensavik.api.ApiManager;
import com.fensavik.base.config.internal.ConfigData;
import com.fensavik.base.config.internal.FirebaseConfig;
import com.fensavik.base.config.internal.MetaMatcher;
import com.fensavik.base.config.network.ConfigDownloader;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigManager_Factory implements Factory<ConfigManager> {
  /**
   * Each provider is resolved again on every get(), and none of them is cached here.
   */
  private final Provider<ConfigResultListener> configResultListenerProvider;

  private final Provider<ConfigDownloader> downloaderProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<MetaMatcher> metaMatcherProvider;

  private final Provider<ConfigData> configDataProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private ConfigManager_Factory(Provider<ConfigResultListener> configResultListenerProvider,
      Provider<ConfigDownloader> downloaderProvider, Provider<UtilsManager> utilsManagerProvider,
      Provider<MetaMatcher> metaMatcherProvider, Provider<ConfigData> configDataProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<ApiManager> apiManagerProvider) {
    this.configResultListenerProvider = configResultListenerProvider;
    this.downloaderProvider = downloaderProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.metaMatcherProvider = metaMatcherProvider;
    this.configDataProvider = configDataProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public ConfigManager get() {
    // Java evaluates these arguments left to right, so providers are queried in constructor order.
    // If one throws, the providers after it are never called and no ConfigManager is built.
    return newInstance(configResultListenerProvider.get(), downloaderProvider.get(), utilsManagerProvider.get(), metaMatcherProvider.get(), configDataProvider.get(), firebaseConfigProvider.get(), apiManagerProvider.get());
  }

  /**
   * Performs no null checks, so a null provider only fails later, when get() dereferences it.
   */
  public static ConfigManager_Factory create(
      Provider<ConfigResultListener> configResultListenerProvider,
      Provider<ConfigDownloader> downloaderProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<MetaMatcher> metaMatcherProvider,
      Provider<ConfigData> configDataProvider, Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<ApiManager> apiManagerProvider) {
    return new ConfigManager_Factory(configResultListenerProvider, downloaderProvider, utilsManagerProvider, metaMatcherProvider, configDataProvider, firebaseConfigProvider, apiManagerProvider);
  }

  /**
   * Lets callers build a ConfigManager from ready objects without providers, passing them in the
   * same positional order.
   */
  public static ConfigManager newInstance(ConfigResultListener configResultListener,
      ConfigDownloader downloader, UtilsManager utilsManager, MetaMatcher metaMatcher,
      ConfigData configData, FirebaseConfig firebaseConfig, ApiManager apiManager) {
    return new ConfigManager(configResultListener, downloader, utilsManager, metaMatcher, configData, firebaseConfig, apiManager);
  }
}
