/*
 * Supplies XsollaBillingManager objects built from a result listener, the API, authorization and
 * base managers, and a Context. The path runs through create, which stores five providers, then
 * get, which resolves each provider once. get forwards the values to newInstance, the single place
 * that calls the XsollaBillingManager constructor.
 */
package com.fensavik.billing.internal.xsolla;

import android.content.Context;

import com.fensavik.api.ApiManager;
import com.fensavik.authorize.AuthorizeManager;
import com.fensavik.base.BaseManager;
import com.fensavik.billing.listeners.BillingResultListener;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class XsollaBillingManager_Factory implements Factory<XsollaBillingManager> {
  private final Provider<BillingResultListener> billingResultListenerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<AuthorizeManager> authorizeManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Reachable only through create. Providers are kept as given and are not resolved here, so
   * nothing is fetched until get is called.
   */
  private XsollaBillingManager_Factory(
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<AuthorizeManager> authorizeManagerProvider,
      Provider<BaseManager> baseManagerProvider, Provider<Context> contextProvider) {
    this.billingResultListenerProvider = billingResultListenerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.authorizeManagerProvider = authorizeManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public XsollaBillingManager get() {
    // Each call resolves the five providers in listener, API, authorize, base, Context order and
    // returns a new XsollaBillingManager.
    return newInstance(billingResultListenerProvider.get(), apiManagerProvider.get(), authorizeManagerProvider.get(), baseManagerProvider.get(), contextProvider.get());
  }

  public static XsollaBillingManager_Factory create(
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<AuthorizeManager> authorizeManagerProvider,
      Provider<BaseManager> baseManagerProvider, Provider<Context> contextProvider) {
    return new XsollaBillingManager_Factory(billingResultListenerProvider, apiManagerProvider, authorizeManagerProvider, baseManagerProvider, contextProvider);
  }

  /**
   * Usable without providers when the values are already in hand. Here the Context comes last,
   * unlike in WebStoreManager_Factory where it leads, so argument order must be checked per
   * factory.
   */
  public static XsollaBillingManager newInstance(BillingResultListener billingResultListener,
      ApiManager apiManager, AuthorizeManager authorizeManager, BaseManager baseManager,
      Context context) {
    return new XsollaBillingManager(billingResultListener, apiManager, authorizeManager, baseManager, context);
  }
}
