/*
 * Builds SocialNetworkHuawei objects from seven dependencies: an Android Context, a
 * SocialNetworkConfig, a DialogsManager, a BaseManager, an AuthorizeListener, a Storage and a
 * StoreType. create stores one provider for each. get resolves all seven at call time and passes
 * them through newInstance to the constructor in that order. The factory holds only the providers,
 * so each get yields a separate SocialNetworkHuawei.
 */
package com.fensavik.authorize.social_networks.components;

import android.content.Context;

import com.fensavik.authorize.AuthorizeListener;
import com.fensavik.authorize.dialogs.DialogsManager;
import com.fensavik.authorize.social_networks.SocialNetworkConfig;
import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.base.internal.StoreType;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocialNetworkHuawei_Factory implements Factory<SocialNetworkHuawei> {
  private final Provider<Context> contextProvider;

  private final Provider<SocialNetworkConfig> socialNetworkConfigProvider;

  private final Provider<DialogsManager> dialogManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<AuthorizeListener> authorizeListenerProvider;

  private final Provider<Storage> storageProvider;

  /**
   * Supplies the StoreType, which this object receives alongside the Storage; the Amazon factory
   * takes the same pair but also adds a UtilsManager, which this one does not.
   */
  private final Provider<StoreType> storeTypeProvider;

  /**
   * Private, so create is the only way to obtain the factory; the providers are only stored here.
   */
  private SocialNetworkHuawei_Factory(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider,
      Provider<BaseManager> baseManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider, Provider<Storage> storageProvider,
      Provider<StoreType> storeTypeProvider) {
    this.contextProvider = contextProvider;
    this.socialNetworkConfigProvider = socialNetworkConfigProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.authorizeListenerProvider = authorizeListenerProvider;
    this.storageProvider = storageProvider;
    this.storeTypeProvider = storeTypeProvider;
  }

  @Override
  public SocialNetworkHuawei get() {
    // Reads each of the seven providers once per call, in constructor order, and returns a new
    // instance every time.
    return newInstance(contextProvider.get(), socialNetworkConfigProvider.get(), dialogManagerProvider.get(), baseManagerProvider.get(), authorizeListenerProvider.get(), storageProvider.get(), storeTypeProvider.get());
  }

  public static SocialNetworkHuawei_Factory create(Provider<Context> contextProvider,
      Provider<SocialNetworkConfig> socialNetworkConfigProvider,
      Provider<DialogsManager> dialogManagerProvider,
      Provider<BaseManager> baseManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider, Provider<Storage> storageProvider,
      Provider<StoreType> storeTypeProvider) {
    return new SocialNetworkHuawei_Factory(contextProvider, socialNetworkConfigProvider, dialogManagerProvider, baseManagerProvider, authorizeListenerProvider, storageProvider, storeTypeProvider);
  }

  /**
   * Accepts already built dependencies in the same order as get and hands them straight to the
   * constructor without checks.
   */
  public static SocialNetworkHuawei newInstance(Context context,
      SocialNetworkConfig socialNetworkConfig, DialogsManager dialogManager,
      BaseManager baseManager, AuthorizeListener authorizeListener, Storage storage,
      StoreType storeType) {
    return new SocialNetworkHuawei(context, socialNetworkConfig, dialogManager, baseManager, authorizeListener, storage, storeType);
  }
}
