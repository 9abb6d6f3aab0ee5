/*
 * Builds WebStoreManager instances from five dependencies. create wraps five providers in a
 * factory. get pulls one value from each provider and hands them to newInstance, which calls the
 * WebStoreManager constructor directly. newInstance can also be called on its own with ready
 * values, skipping the providers.
 */
package com.fensavik.billing.internal.web_store;

import android.content.Context;

import com.fensavik.api.ApiManager;
import com.fensavik.authorize.AuthorizeManager;
import com.fensavik.billing.internal.BillingConfig;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebStoreManager_Factory implements Factory<WebStoreManager> {
  private final Provider<Context> contextProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<AuthorizeManager> authorizeManagerProvider;

  /**
   * The constructor is private, so create is the only way to obtain a factory. The providers are
   * stored unchecked, so a null one fails with a NullPointerException only when get runs.
   */
  private WebStoreManager_Factory(Provider<Context> contextProvider,
      Provider<BillingConfig> billingConfigProvider, Provider<UtilsManager> utilsManagerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<AuthorizeManager> authorizeManagerProvider) {
    this.contextProvider = contextProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.authorizeManagerProvider = authorizeManagerProvider;
  }

  @Override
  public WebStoreManager get() {
    // Providers are queried left to right in constructor order, and every call constructs a fresh
    // WebStoreManager.
    return newInstance(contextProvider.get(), billingConfigProvider.get(), utilsManagerProvider.get(), apiManagerProvider.get(), authorizeManagerProvider.get());
  }

  public static WebStoreManager_Factory create(Provider<Context> contextProvider,
      Provider<BillingConfig> billingConfigProvider, Provider<UtilsManager> utilsManagerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<AuthorizeManager> authorizeManagerProvider) {
    return new WebStoreManager_Factory(contextProvider, billingConfigProvider, utilsManagerProvider, apiManagerProvider, authorizeManagerProvider);
  }

  /**
   * All argument types are distinct, so a parameter order that no longer matches the constructor
   * fails to compile instead of passing a value to the wrong slot.
   */
  public static WebStoreManager newInstance(Context context, BillingConfig billingConfig,
      UtilsManager utilsManager, ApiManager apiManager, AuthorizeManager authorizeManager) {
    return new WebStoreManager(context, billingConfig, utilsManager, apiManager, authorizeManager);
  }
}
