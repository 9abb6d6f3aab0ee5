/*
 * Builds SocialNetworkFacebook objects from four dependencies: an Android Context, a
 * SocialNetworkConfig, a DialogsManager and a BaseManager. create keeps a provider for each. get
 * resolves them on every call and passes them to newInstance, which calls the constructor in that
 * order.
 */
package com.fensavik.authorize.social_networks.components;

import android.content.Context;

import com.fensavik.authorize.dialogs.DialogsManager;
import com.fensavik.authorize.social_networks.SocialNetworkConfig;
import com.fensavik.base.BaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocialNetworkFacebook_Factory implements Factory<SocialNetworkFacebook> {
  private final Provider<Context> contextProvider;

  private final Provider<SocialNetworkConfig> socialNetworkConfigProvider;

  private final Provider<DialogsManager> dialogManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  /**
   * Private, so create is the only entry point; no provider is read during construction.
   */
  private SocialNetworkFacebook_Factory(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider,
      Provider<BaseManager> baseManagerProvider) {
    this.contextProvider = contextProvider;
    this.socialNetworkConfigProvider = socialNetworkConfigProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
  }

  @Override
  public SocialNetworkFacebook get() {
    // Resolves all four providers anew on each call and returns a fresh SocialNetworkFacebook, so
    // the factory itself keeps no instance between calls.
    return newInstance(contextProvider.get(), socialNetworkConfigProvider.get(), dialogManagerProvider.get(), baseManagerProvider.get());
  }

  public static SocialNetworkFacebook_Factory create(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider,
      Provider<BaseManager> baseManagerProvider) {
    return new SocialNetworkFacebook_Factory(contextProvider, socialNetworkConfigProvider, dialogManagerProvider, baseManagerProvider);
  }

  /**
   * Builds the object directly from ready values in the same order get uses, for callers that do
   * not go through providers.
   */
  public static SocialNetworkFacebook newInstance(Context context,
      SocialNetworkConfig socialNetworkConfig, DialogsManager dialogManager,
      BaseManager baseManager) {
    return new SocialNetworkFacebook(context, socialNetworkConfig, dialogManager, baseManager);
  }
}
