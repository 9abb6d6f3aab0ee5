/*
 * Dagger factory assembling an AuthorizeManager from fourteen collaborators, among them token,
 * account and Firebase managers, storage, an Android Context and an AuthorizeListener. create
 * captures one provider per collaborator, get resolves every one of them and hands the values to
 * newInstance, and newInstance forwards them to the AuthorizeManager constructor in the same fixed
 * order. Nothing is cached, so each get call constructs a new manager.
 */
package com.fensavik.authorize;

import android.content.Context;

import com.fensavik.api.ApiManager;
import com.fensavik.authorize.account.AccountManager;
import com.fensavik.authorize.dialogs.DialogsManager;
import com.fensavik.authorize.firebase.database.FirebaseDatabaseManager;
import com.fensavik.authorize.firebase.dynamiclinks.FirebaseDynamicLinksManager;
import com.fensavik.authorize.social_networks.SocialNetworkManager;
import com.fensavik.authorize.support.SupportManager;
import com.fensavik.authorize.token.TokenManager;
import com.fensavik.base.BaseConfig;
import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthorizeManager_Factory implements Factory<AuthorizeManager> {
  /**
   * One final provider per constructor dependency; the fields, the constructor, create, get and
   * newInstance all list the fourteen in the same order, so adding or removing a dependency means
   * editing all five places together.
   */
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<DialogsManager> dialogsManagerProvider;

  private final Provider<SupportManager> supportManagerProvider;

  private final Provider<SocialNetworkManager> socialNetworkManagerProvider;

  private final Provider<FirebaseDatabaseManager> firebaseDatabaseManagerProvider;

  private final Provider<FirebaseDynamicLinksManager> firebaseDynamicLinksManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<Storage> storageProvider;

  /**
   * The Context is resolved like any other dependency on each get call, so the factory holds only
   * a provider and never a Context itself.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BaseConfig> baseConfigProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * The listener arrives through the graph like the managers and is passed as the final
   * constructor argument.
   */
  private final Provider<AuthorizeListener> authorizeListenerProvider;

  /**
   * Private; instances come only from create, which takes exactly the same fourteen providers in
   * the same order.
   */
  private AuthorizeManager_Factory(
      Provider<TokenManager> tokenManagerProvider,
      Provider<DialogsManager> dialogsManagerProvider,
      Provider<SupportManager> supportManagerProvider,
      Provider<SocialNetworkManager> socialNetworkManagerProvider,
      Provider<FirebaseDatabaseManager> firebaseDatabaseManagerProvider,
      Provider<FirebaseDynamicLinksManager> firebaseDynamicLinksManagerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider,
      Provider<Storage> storageProvider,
      Provider<Context> contextProvider,
      Provider<BaseConfig> baseConfigProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.dialogsManagerProvider = dialogsManagerProvider;
    this.supportManagerProvider = supportManagerProvider;
    this.socialNetworkManagerProvider = socialNetworkManagerProvider;
    this.firebaseDatabaseManagerProvider = firebaseDatabaseManagerProvider;
    this.firebaseDynamicLinksManagerProvider = firebaseDynamicLinksManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
    this.baseConfigProvider = baseConfigProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.authorizeListenerProvider = authorizeListenerProvider;
  }

  @Override
  public AuthorizeManager get() {
    // All fourteen providers are queried on every call, in argument order from tokenManager to
    // authorizeListener; if one throws, evaluation stops there, later providers are not asked and
    // no manager is built.
    return newInstance(
        tokenManagerProvider.get(),
        dialogsManagerProvider.get(),
        supportManagerProvider.get(),
        socialNetworkManagerProvider.get(),
        firebaseDatabaseManagerProvider.get(),
        firebaseDynamicLinksManagerProvider.get(),
        apiManagerProvider.get(),
        baseManagerProvider.get(),
        utilsManagerProvider.get(),
        storageProvider.get(),
        contextProvider.get(),
        baseConfigProvider.get(),
        accountManagerProvider.get(),
        authorizeListenerProvider.get());
  }

  public static AuthorizeManager_Factory create(
      Provider<TokenManager> tokenManagerProvider,
      Provider<DialogsManager> dialogsManagerProvider,
      Provider<SupportManager> supportManagerProvider,
      Provider<SocialNetworkManager> socialNetworkManagerProvider,
      Provider<FirebaseDatabaseManager> firebaseDatabaseManagerProvider,
      Provider<FirebaseDynamicLinksManager> firebaseDynamicLinksManagerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider,
      Provider<Storage> storageProvider,
      Provider<Context> contextProvider,
      Provider<BaseConfig> baseConfigProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider) {
    // Positional call; each parameter has a distinct Provider type, so swapping two arguments here
    // would not compile.
    return new AuthorizeManager_Factory(tokenManagerProvider, dialogsManagerProvider, supportManagerProvider, socialNetworkManagerProvider, firebaseDatabaseManagerProvider, firebaseDynamicLinksManagerProvider, apiManagerProvider, baseManagerProvider, utilsManagerProvider, storageProvider, contextProvider, baseConfigProvider, accountManagerProvider, authorizeListenerProvider);
  }

  /**
   * Lets callers build an AuthorizeManager directly from ready instances, skipping providers; the
   * parameter list mirrors the constructor argument order.
   */
  public static AuthorizeManager newInstance(TokenManager tokenManager,
      DialogsManager dialogsManager, SupportManager supportManager,
      SocialNetworkManager socialNetworkManager, FirebaseDatabaseManager firebaseDatabaseManager,
      FirebaseDynamicLinksManager firebaseDynamicLinksManager, ApiManager apiManager,
      BaseManager baseManager, UtilsManager utilsManager, Storage storage, Context context,
      BaseConfig baseConfig, AccountManager accountManager, AuthorizeListener authorizeListener) {
    // Argument order must match the AuthorizeManager constructor signature exactly.
    return new AuthorizeManager(tokenManager, dialogsManager, supportManager, socialNetworkManager, firebaseDatabaseManager, firebaseDynamicLinksManager, apiManager, baseManager, utilsManager, storage, context, baseConfig, accountManager, authorizeListener);
  }
}
