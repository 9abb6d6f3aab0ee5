/*
 * Wraps AuthorizeModule.getSocialNetworkConfig in a Dagger Factory, so the social network config
 * can be injected through get() or fetched through the static helper.
 */
package com.fensavik.authorize.di.module;

import com.fensavik.authorize.social_networks.SocialNetworkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetSocialNetworkConfigFactory implements Factory<SocialNetworkConfig> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetSocialNetworkConfigFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public SocialNetworkConfig get() {
    return getSocialNetworkConfig(module);
  }

  public static AuthorizeModule_GetSocialNetworkConfigFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetSocialNetworkConfigFactory(module);
  }

  /**
   * Reads the module on each call and throws NullPointerException with this message on null, so
   * callers never see a null config.
   */
  public static SocialNetworkConfig getSocialNetworkConfig(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getSocialNetworkConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
