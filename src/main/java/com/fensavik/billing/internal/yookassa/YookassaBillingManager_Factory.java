/*
 * Builds YookassaBillingManager from seven dependencies: the five used by
 * XsollaBillingManager_Factory plus BillingConfig and BillingUtils. create captures one provider
 * per dependency, and get resolves them and passes the values through newInstance to the
 * constructor. newInstance also serves callers that already hold concrete values. The only state
 * is the final provider fields, so one factory can serve many get calls.
 */
package com.fensavik.billing.internal.yookassa;

import android.content.Context;

import com.fensavik.api.ApiManager;
import com.fensavik.authorize.AuthorizeManager;
import com.fensavik.base.BaseManager;
import com.fensavik.billing.internal.BillingConfig;
import com.fensavik.billing.internal.BillingUtils;
import com.fensavik.billing.listeners.BillingResultListener;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class YookassaBillingManager_Factory implements Factory<YookassaBillingManager> {
  private final Provider<BillingResultListener> billingResultListenerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<AuthorizeManager> authorizeManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<BillingUtils> billingUtilsProvider;

  /**
   * The constructor is private, so instances come only from create, which passes its seven
   * arguments through in the same order.
   */
  private YookassaBillingManager_Factory(Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<AuthorizeManager> authorizeManagerProvider,
      Provider<BaseManager> baseManagerProvider, Provider<Context> contextProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<BillingUtils> billingUtilsProvider) {
    // The assignments mirror the parameter list one to one. None is checked for null, so a missing
    // provider surfaces as a NullPointerException on the first get.
    this.billingResultListenerProvider = billingResultListenerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.authorizeManagerProvider = authorizeManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.contextProvider = contextProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.billingUtilsProvider = billingUtilsProvider;
  }

  @Override
  public YookassaBillingManager get() {
    // Java evaluates these arguments left to right, so the providers are queried once per call,
    // listener first and billingUtils last. Every call allocates a new YookassaBillingManager.
    return newInstance(billingResultListenerProvider.get(), apiManagerProvider.get(), authorizeManagerProvider.get(), baseManagerProvider.get(), contextProvider.get(), billingConfigProvider.get(), billingUtilsProvider.get());
  }

  public static YookassaBillingManager_Factory create(
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<AuthorizeManager> authorizeManagerProvider,
      Provider<BaseManager> baseManagerProvider, Provider<Context> contextProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<BillingUtils> billingUtilsProvider) {
    return new YookassaBillingManager_Factory(billingResultListenerProvider, apiManagerProvider, authorizeManagerProvider, baseManagerProvider, contextProvider, billingConfigProvider, billingUtilsProvider);
  }

  /**
   * All seven parameter types differ, so adding or reordering a constructor parameter without
   * matching this call breaks compilation instead of passing a value to the wrong slot.
   */
  public static YookassaBillingManager newInstance(
      BillingResultListener billingResultListener, ApiManager apiManager,
      AuthorizeManager authorizeManager, BaseManager baseManager, Context context,
      BillingConfig billingConfig, BillingUtils billingUtils) {
    return new YookassaBillingManager(billingResultListener, apiManager, authorizeManager, baseManager, context, billingConfig, billingUtils);
  }
}
