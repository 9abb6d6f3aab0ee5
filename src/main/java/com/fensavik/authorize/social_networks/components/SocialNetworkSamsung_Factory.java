/*
 * Builds SocialNetworkSamsung objects from six dependencies: a SocialNetworkConfig, a
 * DialogsManager, a BaseManager, an AuthorizeListener, a Storage and a StoreType. create stores
 * one provider for each. get resolves them all at call time and passes them through newInstance to
 * the constructor in that order. Unlike the Amazon, Google, Huawei and other sibling factories, it
 * takes no Android Context, so the object receives none at construction.
 */
package com.fensavik.authorize.social_networks.components;

import com.fensavik.authorize.AuthorizeListener;
import com.fensavik.authorize.dialogs.DialogsManager;
import com.fensavik.authorize.social_networks.SocialNetworkConfig;
import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.base.internal.StoreType;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocialNetworkSamsung_Factory implements Factory<SocialNetworkSamsung> {
  /**
   * The first provider here is the SocialNetworkConfig, since there is no Context provider ahead
   * of it as in the Huawei factory, which otherwise takes the same dependencies.
   */
  private final Provider<SocialNetworkConfig> socialNetworkConfigProvider;

  private final Provider<DialogsManager> dialogManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<AuthorizeListener> authorizeListenerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<StoreType> storeTypeProvider;

  /**
   * Private, so create is the only way in; the providers are stored and not called until get.
   */
  private SocialNetworkSamsung_Factory(Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider,
      Provider<BaseManager> baseManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider, Provider<Storage> storageProvider,
      Provider<StoreType> storeTypeProvider) {
    this.socialNetworkConfigProvider = socialNetworkConfigProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.authorizeListenerProvider = authorizeListenerProvider;
    this.storageProvider = storageProvider;
    this.storeTypeProvider = storeTypeProvider;
  }

  @Override
  public SocialNetworkSamsung get() {
    // Resolves the six providers on each call and returns a new SocialNetworkSamsung every time,
    // in the positional order the constructor requires.
    return newInstance(socialNetworkConfigProvider.get(), dialogManagerProvider.get(), baseManagerProvider.get(), authorizeListenerProvider.get(), storageProvider.get(), storeTypeProvider.get());
  }

  public static SocialNetworkSamsung_Factory create(
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider,
      Provider<BaseManager> baseManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider, Provider<Storage> storageProvider,
      Provider<StoreType> storeTypeProvider) {
    return new SocialNetworkSamsung_Factory(socialNetworkConfigProvider, dialogManagerProvider, baseManagerProvider, authorizeListenerProvider, storageProvider, storeTypeProvider);
  }

  /**
   * Accepts ready dependencies in the same order as get and passes them straight to the
   * constructor without checking them.
   */
  public static SocialNetworkSamsung newInstance(SocialNetworkConfig socialNetworkConfig,
      DialogsManager dialogManager, BaseManager baseManager,
      AuthorizeListener authorizeListener, Storage storage, StoreType storeType) {
    return new SocialNetworkSamsung(socialNetworkConfig, dialogManager, baseManager, authorizeListener, storage, storeType);
  }
}
