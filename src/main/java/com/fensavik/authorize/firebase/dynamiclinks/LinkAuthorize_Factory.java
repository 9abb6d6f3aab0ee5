/*
 * Dagger factory for LinkAuthorize: get reads a TokenManager, a client id string, a device id
 * string, the BaseManager and the ApiManager from five providers and passes them to newInstance,
 * which constructs a new LinkAuthorize on each call.
 */
package com.fensavik.authorize.firebase.dynamiclinks;

import com.fensavik.api.ApiManager;
import com.fensavik.authorize.token.TokenManager;
import com.fensavik.base.BaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LinkAuthorize_Factory implements Factory<LinkAuthorize> {
  private final Provider<TokenManager> tokenManagerProvider;

  /**
   * clientIdProvider and deviceIdProvider share the type Provider<String>, so only their position
   * in create and in the constructor tells them apart. Swapping them still compiles and passes the
   * client id where the device id belongs.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<String> deviceIdProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private LinkAuthorize_Factory(Provider<TokenManager> tokenManagerProvider,
      Provider<String> clientIdProvider, Provider<String> deviceIdProvider,
      Provider<BaseManager> baseManagerProvider, Provider<ApiManager> apiManagerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.clientIdProvider = clientIdProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public LinkAuthorize get() {
    return newInstance(tokenManagerProvider.get(), clientIdProvider.get(), deviceIdProvider.get(), baseManagerProvider.get(), apiManagerProvider.get());
  }

  public static LinkAuthorize_Factory create(Provider<TokenManager> tokenManagerProvider,
      Provider<String> clientIdProvider, Provider<String> deviceIdProvider,
      Provider<BaseManager> baseManagerProvider, Provider<ApiManager> apiManagerProvider) {
    return new LinkAuthorize_Factory(tokenManagerProvider, clientIdProvider, deviceIdProvider, baseManagerProvider, apiManagerProvider);
  }

  public static LinkAuthorize newInstance(TokenManager tokenManager, String clientId,
      String deviceId, BaseManager baseManager, ApiManager apiManager) {
    // The argument order must match the LinkAuthorize constructor, with the client id second and
    // the device id third.
    return new LinkAuthorize(tokenManager, clientId, deviceId, baseManager, apiManager);
  }
}
