/*
 * Builds SocialNetworkAmazon objects from eight dependencies: an Android Context, a
 * SocialNetworkConfig, a DialogsManager, a BaseManager, an AuthorizeListener, a Storage, a
 * StoreType and a UtilsManager. create stores one provider for each. get reads all eight when
 * called and passes the values to newInstance, which calls the constructor in the same order.
 * Every get returns a new SocialNetworkAmazon, and the factory holds no state besides the
 * providers.
 */
package com.fensavik.authorize.social_networks.components;

import android.content.Context;

import com.fensavik.authorize.AuthorizeListener;
import com.fensavik.authorize.dialogs.DialogsManager;
import com.fensavik.authorize.social_networks.SocialNetworkConfig;
import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.base.internal.StoreType;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocialNetworkAmazon_Factory implements Factory<SocialNetworkAmazon> {
  private final Provider<Context> contextProvider;

  private final Provider<SocialNetworkConfig> socialNetworkConfigProvider;

  private final Provider<DialogsManager> dialogManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<AuthorizeListener> authorizeListenerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<StoreType> storeTypeProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  /**
   * Private, so instances come only through create; the constructor stores the providers without
   * resolving any of them.
   */
  private SocialNetworkAmazon_Factory(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider,
      Provider<BaseManager> baseManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider,
      Provider<Storage> storageProvider, Provider<StoreType> storeTypeProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    this.contextProvider = contextProvider;
    this.socialNetworkConfigProvider = socialNetworkConfigProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.authorizeListenerProvider = authorizeListenerProvider;
    this.storageProvider = storageProvider;
    this.storeTypeProvider = storeTypeProvider;
    this.utilsManagerProvider = utilsManagerProvider;
  }

  @Override
  public SocialNetworkAmazon get() {
    // Calls each provider once per get, in the order Context, config, dialogs, base manager,
    // listener, storage, store type, utilities. That order must stay in line with the newInstance
    // parameters because the arguments are positional.
    return newInstance(contextProvider.get(), socialNetworkConfigProvider.get(), dialogManagerProvider.get(), baseManagerProvider.get(), authorizeListenerProvider.get(), storageProvider.get(), storeTypeProvider.get(), utilsManagerProvider.get());
  }

  public static SocialNetworkAmazon_Factory create(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider,
      Provider<BaseManager> baseManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider,
      Provider<Storage> storageProvider, Provider<StoreType> storeTypeProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    return new SocialNetworkAmazon_Factory(contextProvider, socialNetworkConfigProvider, dialogManagerProvider, baseManagerProvider, authorizeListenerProvider, storageProvider, storeTypeProvider, utilsManagerProvider);
  }

  /**
   * Takes ready dependencies instead of providers, for callers that construct SocialNetworkAmazon
   * outside get; it adds no checks before the constructor.
   */
  public static SocialNetworkAmazon newInstance(Context context,
      SocialNetworkConfig socialNetworkConfig, DialogsManager dialogManager,
      BaseManager baseManager, AuthorizeListener authorizeListener, Storage storage,
      StoreType storeType, UtilsManager utilsManager) {
    return new SocialNetworkAmazon(context, socialNetworkConfig, dialogManager, baseManager, authorizeListener, storage, storeType, utilsManager);
  }
}
