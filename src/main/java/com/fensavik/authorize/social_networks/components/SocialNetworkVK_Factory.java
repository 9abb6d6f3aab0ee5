/*
 * Builds SocialNetworkVK objects for Dagger. create keeps the four providers, and each get call
 * pulls one value from each of them and passes those values to newInstance, which runs the
 * SocialNetworkVK constructor. The DialogsManager taken here is the authorize.dialogs type.
 */
package com.fensavik.authorize.social_networks.components;

import android.content.Context;

import com.fensavik.authorize.dialogs.DialogsManager;
import com.fensavik.authorize.social_networks.SocialNetworkConfig;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocialNetworkVK_Factory implements Factory<SocialNetworkVK> {
  private final Provider<Context> contextProvider;

  private final Provider<SocialNetworkConfig> socialNetworkConfigProvider;

  private final Provider<DialogsManager> dialogsManagerProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private SocialNetworkVK_Factory(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogsManagerProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    this.contextProvider = contextProvider;
    this.socialNetworkConfigProvider = socialNetworkConfigProvider;
    this.dialogsManagerProvider = dialogsManagerProvider;
    this.utilsManagerProvider = utilsManagerProvider;
  }

  @Override
  public SocialNetworkVK get() {
    // Java evaluates arguments left to right, so the context provider is queried first and the
    // utils provider last. If one provider throws, the later ones are not called and no instance
    // is made. The factory keeps nothing, so two calls give two objects.
    return newInstance(contextProvider.get(), socialNetworkConfigProvider.get(), dialogsManagerProvider.get(), utilsManagerProvider.get());
  }

  public static SocialNetworkVK_Factory create(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogsManagerProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    return new SocialNetworkVK_Factory(contextProvider, socialNetworkConfigProvider, dialogsManagerProvider, utilsManagerProvider);
  }

  /**
   * Static, so code that already holds the four values can build the object without providers. get
   * goes through this method as well.
   */
  public static SocialNetworkVK newInstance(Context context, SocialNetworkConfig socialNetworkConfig,
      DialogsManager dialogsManager, UtilsManager utilsManager) {
    return new SocialNetworkVK(context, socialNetworkConfig, dialogsManager, utilsManager);
  }
}
