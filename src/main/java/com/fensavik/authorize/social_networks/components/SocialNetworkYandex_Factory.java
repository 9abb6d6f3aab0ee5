/*
 * Builds SocialNetworkYandex objects for Dagger from five providers. create keeps them, get draws
 * one value from each, and newInstance runs the constructor. Unlike the VK factory, it takes a
 * BaseManager and an AuthorizeListener in place of a UtilsManager. Each get therefore also
 * resolves a BaseManager through its provider, and BaseManager_Factory builds that from fourteen
 * inputs.
 */
package com.fensavik.authorize.social_networks.components;

import android.content.Context;

import com.fensavik.authorize.AuthorizeListener;
import com.fensavik.authorize.dialogs.DialogsManager;
import com.fensavik.authorize.social_networks.SocialNetworkConfig;
import com.fensavik.base.BaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocialNetworkYandex_Factory implements Factory<SocialNetworkYandex> {
  private final Provider<Context> contextProvider;

  private final Provider<SocialNetworkConfig> socialNetworkConfigProvider;

  private final Provider<DialogsManager> dialogManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<AuthorizeListener> authorizeListenerProvider;

  /**
   * Private, so create is the only way to get a factory. It only stores the providers and calls
   * none of them, so nothing is resolved until get.
   */
  private SocialNetworkYandex_Factory(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider) {
    this.contextProvider = contextProvider;
    this.socialNetworkConfigProvider = socialNetworkConfigProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.authorizeListenerProvider = authorizeListenerProvider;
  }

  @Override
  public SocialNetworkYandex get() {
    // Providers are queried on every call in argument order, from context to listener. No result
    // is kept, so each call returns a fresh SocialNetworkYandex.
    return newInstance(contextProvider.get(), socialNetworkConfigProvider.get(), dialogManagerProvider.get(), baseManagerProvider.get(), authorizeListenerProvider.get());
  }

  public static SocialNetworkYandex_Factory create(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider) {
    return new SocialNetworkYandex_Factory(contextProvider, socialNetworkConfigProvider, dialogManagerProvider, baseManagerProvider, authorizeListenerProvider);
  }

  public static SocialNetworkYandex newInstance(Context context,
      SocialNetworkConfig socialNetworkConfig, DialogsManager dialogManager,
      BaseManager baseManager, AuthorizeListener authorizeListener) {
    return new SocialNetworkYandex(context, socialNetworkConfig, dialogManager, baseManager, authorizeListener);
  }
}
