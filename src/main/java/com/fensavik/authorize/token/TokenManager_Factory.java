/*
 * Builds TokenManager for Dagger from providers of Storage, ConfigManager, ApiManager and
 * BaseManager. create stores them, and each get draws one value from each, in that order, and
 * passes them to newInstance. If the BaseManager comes from BaseManager_Factory, one get asks for
 * Storage, ConfigManager and ApiManager twice: once directly and once while the BaseManager is
 * built. Whether those requests give shared objects depends on the bindings behind the providers.
 */
package com.fensavik.authorize.token;

import com.fensavik.api.ApiManager;
import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.base.config.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenManager_Factory implements Factory<TokenManager> {
  private final Provider<Storage> storageProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private TokenManager_Factory(Provider<Storage> storageProvider,
      Provider<ConfigManager> configManagerProvider, Provider<ApiManager> apiManagerProvider,
      Provider<BaseManager> baseManagerProvider) {
    this.storageProvider = storageProvider;
    this.configManagerProvider = configManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
  }

  @Override
  public TokenManager get() {
    return newInstance(storageProvider.get(), configManagerProvider.get(), apiManagerProvider.get(), baseManagerProvider.get());
  }

  public static TokenManager_Factory create(Provider<Storage> storageProvider,
      Provider<ConfigManager> configManagerProvider, Provider<ApiManager> apiManagerProvider,
      Provider<BaseManager> baseManagerProvider) {
    return new TokenManager_Factory(storageProvider, configManagerProvider, apiManagerProvider, baseManagerProvider);
  }

  public static TokenManager newInstance(Storage storage, ConfigManager configManager,
      ApiManager apiManager, BaseManager baseManager) {
    return new TokenManager(storage, configManager, apiManager, baseManager);
  }
}
