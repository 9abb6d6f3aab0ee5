/*
 * Builds SocialNetworkPortal objects from a client id string, a UtilsManager, a Storage, an
 * Android Context, a DialogsManager and a TokenManager. Unlike the other network factories, it
 * takes neither a SocialNetworkConfig nor a BaseManager. create stores the six providers. get
 * resolves them at call time and passes them through newInstance to the constructor in that order.
 */
package com.fensavik.authorize.social_networks.components;

import android.content.Context;

import com.fensavik.authorize.dialogs.DialogsManager;
import com.fensavik.authorize.token.TokenManager;
import com.fensavik.base.Storage;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SocialNetworkPortal_Factory implements Factory<SocialNetworkPortal> {
  /**
   * The client id is a plain String and comes first in every parameter list of this factory.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DialogsManager> dialogsManagerProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  /**
   * Private, so instances come only through create; none of the providers are read here.
   */
  private SocialNetworkPortal_Factory(Provider<String> clientIdProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<Storage> storageProvider,
      Provider<Context> contextProvider, Provider<DialogsManager> dialogsManagerProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.clientIdProvider = clientIdProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
    this.dialogsManagerProvider = dialogsManagerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public SocialNetworkPortal get() {
    // Every call reads all six providers and constructs a new SocialNetworkPortal, so any
    // TokenManager sharing depends on the provider passed in, not on this factory.
    return newInstance(clientIdProvider.get(), utilsManagerProvider.get(), storageProvider.get(), contextProvider.get(), dialogsManagerProvider.get(), tokenManagerProvider.get());
  }

  public static SocialNetworkPortal_Factory create(Provider<String> clientIdProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<Storage> storageProvider,
      Provider<Context> contextProvider, Provider<DialogsManager> dialogsManagerProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new SocialNetworkPortal_Factory(clientIdProvider, utilsManagerProvider, storageProvider, contextProvider, dialogsManagerProvider, tokenManagerProvider);
  }

  /**
   * Lets callers with ready dependencies build the portal directly; arguments reach the
   * constructor unchanged and unchecked.
   */
  public static SocialNetworkPortal newInstance(String clientId, UtilsManager utilsManager,
      Storage storage, Context context, DialogsManager dialogsManager,
      TokenManager tokenManager) {
    return new SocialNetworkPortal(clientId, utilsManager, storage, context, dialogsManager, tokenManager);
  }
}
