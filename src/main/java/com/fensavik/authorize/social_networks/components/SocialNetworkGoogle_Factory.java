/*
 * Builds SocialNetworkGoogle objects from an Android Context, a SocialNetworkConfig, a
 * DialogsManager, a BaseManager and an AuthorizeListener. create stores the five providers, and
 * get reads them each time it is called. The values then pass through newInstance to the
 * constructor in that order.
 */
package com.fensavik.authorize.social_networks.components;

import android.content.Context;

import com.fensavik.authorize.AuthorizeListener;
import com.fensavik.authorize.dialogs.DialogsManager;
import com.fensavik.authorize.social_networks.SocialNetworkConfig;
import com.fensavik.base.BaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocialNetworkGoogle_Factory implements Factory<SocialNetworkGoogle> {
  private final Provider<Context> contextProvider;

  private final Provider<SocialNetworkConfig> socialNetworkConfigProvider;

  private final Provider<DialogsManager> dialogManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  /**
   * Supplies the AuthorizeListener; the Facebook factory has no such provider, so a Google
   * instance differs by receiving this listener at construction.
   */
  private final Provider<AuthorizeListener> authorizeListenerProvider;

  /**
   * Private, so instances come only through create; it stores the providers and calls none of
   * them.
   */
  private SocialNetworkGoogle_Factory(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider,
      Provider<BaseManager> baseManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider) {
    this.contextProvider = contextProvider;
    this.socialNetworkConfigProvider = socialNetworkConfigProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.authorizeListenerProvider = authorizeListenerProvider;
  }

  @Override
  public SocialNetworkGoogle get() {
    // Every call resolves all five providers and constructs a new SocialNetworkGoogle. The
    // argument order must match newInstance because the parameters are positional.
    return newInstance(contextProvider.get(), socialNetworkConfigProvider.get(), dialogManagerProvider.get(), baseManagerProvider.get(), authorizeListenerProvider.get());
  }

  public static SocialNetworkGoogle_Factory create(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider,
      Provider<BaseManager> baseManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider) {
    return new SocialNetworkGoogle_Factory(contextProvider, socialNetworkConfigProvider, dialogManagerProvider, baseManagerProvider, authorizeListenerProvider);
  }

  /**
   * Lets callers with ready dependencies build the object without providers; the values go
   * unchanged to the constructor.
   */
  public static SocialNetworkGoogle newInstance(Context context,
      SocialNetworkConfig socialNetworkConfig, DialogsManager dialogManager,
      BaseManager baseManager, AuthorizeListener authorizeListener) {
    return new SocialNetworkGoogle(context, socialNetworkConfig, dialogManager, baseManager, authorizeListener);
  }
}
