/*
 * Builds SocialNetworkManager objects from a BaseManager, a client id string and three
 * String-keyed maps holding SocialNetwork, SocialFunction and SocialFriendsFunction values. create
 * stores the five providers. get reads them all at call time and passes the results to
 * newInstance, which calls the constructor in the same order. The maps are passed on exactly as
 * the providers return them, so which keys they hold is decided where those providers are bound,
 * not here.
 */
package com.fensavik.authorize.social_networks;

import com.fensavik.authorize.social_networks.interfaces.SocialFriendsFunction;
import com.fensavik.authorize.social_networks.interfaces.SocialFunction;
import com.fensavik.authorize.social_networks.interfaces.SocialNetwork;
import com.fensavik.base.BaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Map;

public final class SocialNetworkManager_Factory implements Factory<SocialNetworkManager> {
  private final Provider<BaseManager> baseManagerProvider;

  /**
   * Typed only as String, so nothing in the type separates this client id from any other string
   * value.
   */
  private final Provider<String> clientIdProvider;

  /**
   * These three map providers differ only in their value type, and each is handed on as a whole
   * map rather than looked up by key here.
   */
  private final Provider<Map<String, SocialNetwork>> socialNetworksComponentProvider;

  private final Provider<Map<String, SocialFunction>> socialNetworksFunctionsProvider;

  private final Provider<Map<String, SocialFriendsFunction>> socialFriendsFunctionProvider;

  private SocialNetworkManager_Factory(Provider<BaseManager> baseManagerProvider,
      Provider<String> clientIdProvider,
      Provider<Map<String, SocialNetwork>> socialNetworksComponentProvider,
      Provider<Map<String, SocialFunction>> socialNetworksFunctionsProvider,
      Provider<Map<String, SocialFriendsFunction>> socialFriendsFunctionProvider) {
    this.baseManagerProvider = baseManagerProvider;
    this.clientIdProvider = clientIdProvider;
    this.socialNetworksComponentProvider = socialNetworksComponentProvider;
    this.socialNetworksFunctionsProvider = socialNetworksFunctionsProvider;
    this.socialFriendsFunctionProvider = socialFriendsFunctionProvider;
  }

  @Override
  public SocialNetworkManager get() {
    // Resolves all five providers on every call and returns a new manager each time, in the
    // parameter order the SocialNetworkManager constructor expects.
    return newInstance(baseManagerProvider.get(), clientIdProvider.get(), socialNetworksComponentProvider.get(), socialNetworksFunctionsProvider.get(), socialFriendsFunctionProvider.get());
  }

  public static SocialNetworkManager_Factory create(Provider<BaseManager> baseManagerProvider,
      Provider<String> clientIdProvider,
      Provider<Map<String, SocialNetwork>> socialNetworksComponentProvider,
      Provider<Map<String, SocialFunction>> socialNetworksFunctionsProvider,
      Provider<Map<String, SocialFriendsFunction>> socialFriendsFunctionProvider) {
    return new SocialNetworkManager_Factory(baseManagerProvider, clientIdProvider, socialNetworksComponentProvider, socialNetworksFunctionsProvider, socialFriendsFunctionProvider);
  }

  /**
   * Accepts dependencies that are already built, for callers that create a manager outside get;
   * nothing is checked before the constructor runs.
   */
  public static SocialNetworkManager newInstance(BaseManager baseManager, String clientId,
      Map<String, SocialNetwork> socialNetworksComponent,
      Map<String, SocialFunction> socialNetworksFunctions,
      Map<String, SocialFriendsFunction> socialFriendsFunction) {
    return new SocialNetworkManager(baseManager, clientId, socialNetworksComponent, socialNetworksFunctions, socialFriendsFunction);
  }
}
