/*
 * Supplies SocialNetworkConfig objects, each built from whatever BaseManager its single provider
 * returns at the time get is called; create wraps the provider and newInstance calls the
 * constructor directly.
 */
package com.fensavik.authorize.social_networks;

import com.fensavik.base.BaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocialNetworkConfig_Factory implements Factory<SocialNetworkConfig> {
  private final Provider<BaseManager> baseManagerProvider;

  private SocialNetworkConfig_Factory(Provider<BaseManager> baseManagerProvider) {
    this.baseManagerProvider = baseManagerProvider;
  }

  @Override
  public SocialNetworkConfig get() {
    // Returns a new SocialNetworkConfig on every call; the factory keeps no instance.
    return newInstance(baseManagerProvider.get());
  }

  public static SocialNetworkConfig_Factory create(
      Provider<BaseManager> baseManagerProvider) {
    return new SocialNetworkConfig_Factory(baseManagerProvider);
  }

  public static SocialNetworkConfig newInstance(BaseManager baseManager) {
    return new SocialNetworkConfig(baseManager);
  }
}
