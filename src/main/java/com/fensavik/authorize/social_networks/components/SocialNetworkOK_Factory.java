/*
 * Builds SocialNetworkOK objects from an Android Context, a SocialNetworkConfig, a BaseManager and
 * a DialogsManager. create keeps a provider for each. get resolves them on every call and passes
 * them through newInstance to the constructor, returning a new object each time.
 */
package com.fensavik.authorize.social_networks.components;

import android.content.Context;

import com.fensavik.authorize.dialogs.DialogsManager;
import com.fensavik.authorize.social_networks.SocialNetworkConfig;
import com.fensavik.base.BaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocialNetworkOK_Factory implements Factory<SocialNetworkOK> {
  private final Provider<Context> contextProvider;

  private final Provider<SocialNetworkConfig> socialNetworkConfigProvider;

  /**
   * Unlike the Facebook and Google factories, this one places the BaseManager before the
   * DialogsManager. The constructor, create, get and newInstance all keep that order to match the
   * SocialNetworkOK constructor.
   */
  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<DialogsManager> dialogsManagerProvider;

  private SocialNetworkOK_Factory(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<BaseManager> baseManagerProvider, Provider<DialogsManager> dialogsManagerProvider) {
    this.contextProvider = contextProvider;
    this.socialNetworkConfigProvider = socialNetworkConfigProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.dialogsManagerProvider = dialogsManagerProvider;
  }

  @Override
  public SocialNetworkOK get() {
    // Resolves the four providers anew on each call; the argument order here is the
    // BaseManager-first order the constructor takes.
    return newInstance(contextProvider.get(), socialNetworkConfigProvider.get(), baseManagerProvider.get(), dialogsManagerProvider.get());
  }

  public static SocialNetworkOK_Factory create(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<BaseManager> baseManagerProvider, Provider<DialogsManager> dialogsManagerProvider) {
    return new SocialNetworkOK_Factory(contextProvider, socialNetworkConfigProvider, baseManagerProvider, dialogsManagerProvider);
  }

  /**
   * Builds the object from ready values, skipping the providers, with parameters in the same order
   * as get.
   */
  public static SocialNetworkOK newInstance(Context context,
      SocialNetworkConfig socialNetworkConfig, BaseManager baseManager,
      DialogsManager dialogsManager) {
    return new SocialNetworkOK(context, socialNetworkConfig, baseManager, dialogsManager);
  }
}
