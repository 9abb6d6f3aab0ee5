/*
 * Builds AccountManager objects from four dependency providers, in the factory form that the
 * dagger.internal library expects. create() wraps the providers, and get() pulls one value from
 * each and hands them to newInstance(), which calls the constructor. Nothing is cached here, so
 * sharing one AccountManager depends on the caller wrapping this factory in a memoizing provider.
 */
package com.fensavik.authorize.account;

import android.content.Context;

import com.fensavik.api.ApiManager;
import com.fensavik.authorize.AuthorizeListener;
import com.fensavik.base.Storage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountManager_Factory implements Factory<AccountManager> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<AuthorizeListener> authorizeListenerProvider;

  private AccountManager_Factory(Provider<ApiManager> apiManagerProvider,
      Provider<Storage> storageProvider, Provider<Context> appContextProvider,
      Provider<AuthorizeListener> authorizeListenerProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.storageProvider = storageProvider;
    this.appContextProvider = appContextProvider;
    this.authorizeListenerProvider = authorizeListenerProvider;
  }

  /**
   * Calls get() on every provider each time, in constructor order, so each call makes a new
   * AccountManager.
   */
  @Override
  public AccountManager get() {
    return newInstance(apiManagerProvider.get(), storageProvider.get(), appContextProvider.get(), authorizeListenerProvider.get());
  }

  public static AccountManager_Factory create(Provider<ApiManager> apiManagerProvider,
      Provider<Storage> storageProvider, Provider<Context> appContextProvider,
      Provider<AuthorizeListener> authorizeListenerProvider) {
    return new AccountManager_Factory(apiManagerProvider, storageProvider, appContextProvider, authorizeListenerProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build an AccountManager without any
   * providers.
   */
  public static AccountManager newInstance(ApiManager apiManager, Storage storage, Context appContext, AuthorizeListener authorizeListener) {
    return new AccountManager(apiManager, storage, appContext, authorizeListener);
  }
}
