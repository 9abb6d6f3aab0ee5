/*
 * Builds QuasaViaBillingManager for Dagger from seven dependencies: a result listener, ApiManager,
 * AuthorizeManager, BaseManager, UtilsManager, BillingConfig and a Context. create stores one
 * provider per dependency, get resolves them, and newInstance calls the constructor with them in
 * the same order.
 */
package com.fensavik.billing.internal.cloud_payments;

import android.content.Context;

import com.fensavik.api.ApiManager;
import com.fensavik.authorize.AuthorizeManager;
import com.fensavik.base.BaseManager;
import com.fensavik.billing.internal.BillingConfig;
import com.fensavik.billing.listeners.BillingResultListener;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds QuasaViaBillingManager. Unlike the Google factory it takes BillingConfig but no
 * BillingUtils or AndroidBillingClient, and it also needs an AuthorizeManager and a Context.
 */
public final class QuasaViaBillingManager_Factory implements Factory<QuasaViaBillingManager> {
  private final Provider<BillingResultListener> billingResultListenerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<AuthorizeManager> authorizeManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  /**
   * This dependency reaches configuration through BillingConfig alone, which needs only a
   * ConfigManager. Unlike the BillingUtils route, it does not itself require an AppCompatActivity.
   */
  private final Provider<BillingConfig> billingConfigProvider;

  /**
   * Context is the plain Android type, so any Context bound in the graph satisfies it;
   * BillingUtils, by contrast, asks specifically for an AppCompatActivity.
   */
  private final Provider<Context> contextProvider;

  private QuasaViaBillingManager_Factory(
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<AuthorizeManager> authorizeManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<BillingConfig> billingConfigProvider,
      Provider<Context> contextProvider) {
    this.billingResultListenerProvider = billingResultListenerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.authorizeManagerProvider = authorizeManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public QuasaViaBillingManager get() {
    // The order of the provider calls matches the constructor's parameter order, and every
    // provider is asked again on each call, so nothing is held here between calls.
    return newInstance(billingResultListenerProvider.get(), apiManagerProvider.get(), authorizeManagerProvider.get(), baseManagerProvider.get(), utilsManagerProvider.get(), billingConfigProvider.get(), contextProvider.get());
  }

  public static QuasaViaBillingManager_Factory create(
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<AuthorizeManager> authorizeManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<BillingConfig> billingConfigProvider,
      Provider<Context> contextProvider) {
    return new QuasaViaBillingManager_Factory(billingResultListenerProvider, apiManagerProvider, authorizeManagerProvider, baseManagerProvider, utilsManagerProvider, billingConfigProvider, contextProvider);
  }

  /**
   * Static entry point that skips providers entirely; get delegates here, so both paths construct
   * the manager identically.
   */
  public static QuasaViaBillingManager newInstance(
      BillingResultListener billingResultListener, ApiManager apiManager,
      AuthorizeManager authorizeManager, BaseManager baseManager, UtilsManager UtilsManager,
      BillingConfig billingConfig, Context context) {
    return new QuasaViaBillingManager(billingResultListener, apiManager, authorizeManager, baseManager, UtilsManager, billingConfig, context);
  }
}
