/*
 * Builds RobokassaBillingManager for Dagger from seven dependencies: a result listener,
 * ApiManager, AuthorizeManager, BaseManager, a Context, BillingUtils and UtilsManager. It matches
 * the QuasaViaBillingManager factory except that BillingUtils replaces BillingConfig and Context
 * comes before the utilities in the parameter order. create stores the providers, get resolves
 * them, and newInstance calls the constructor.
 */
package com.fensavik.billing.internal.robokassa;

import android.content.Context;

import com.fensavik.api.ApiManager;
import com.fensavik.authorize.AuthorizeManager;
import com.fensavik.base.BaseManager;
import com.fensavik.billing.internal.BillingUtils;
import com.fensavik.billing.listeners.BillingResultListener;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RobokassaBillingManager_Factory implements Factory<RobokassaBillingManager> {
  private final Provider<BillingResultListener> billingResultListenerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<AuthorizeManager> authorizeManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Taking BillingUtils means this manager's graph must also supply everything BillingUtils needs,
   * including a BillingConfig, a Storage and an AppCompatActivity, even though none of them appear
   * among this factory's own providers.
   */
  private final Provider<BillingUtils> billingUtilsProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private RobokassaBillingManager_Factory(
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<AuthorizeManager> authorizeManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<Context> contextProvider, Provider<BillingUtils> billingUtilsProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    this.billingResultListenerProvider = billingResultListenerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.authorizeManagerProvider = authorizeManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.contextProvider = contextProvider;
    this.billingUtilsProvider = billingUtilsProvider;
    this.utilsManagerProvider = utilsManagerProvider;
  }

  @Override
  public RobokassaBillingManager get() {
    // Providers are resolved left to right on every call, and nothing is kept between calls.
    // Repeated get calls share objects only where the providers themselves return the same
    // instance.
    return newInstance(billingResultListenerProvider.get(), apiManagerProvider.get(), authorizeManagerProvider.get(), baseManagerProvider.get(), contextProvider.get(), billingUtilsProvider.get(), utilsManagerProvider.get());
  }

  public static RobokassaBillingManager_Factory create(
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<AuthorizeManager> authorizeManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<Context> contextProvider, Provider<BillingUtils> billingUtilsProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    return new RobokassaBillingManager_Factory(billingResultListenerProvider, apiManagerProvider, authorizeManagerProvider, baseManagerProvider, contextProvider, billingUtilsProvider, utilsManagerProvider);
  }

  /**
   * Argument order here differs from the QuasaVia factory, with Context fifth; a caller building
   * either manager by hand must follow each method's own order.
   */
  public static RobokassaBillingManager newInstance(
      BillingResultListener billingResultListener, ApiManager apiManager,
      AuthorizeManager authorizeManager, BaseManager baseManager, Context context,
      BillingUtils BillingUtils, UtilsManager UtilsManager) {
    return new RobokassaBillingManager(billingResultListener, apiManager, authorizeManager, baseManager, context, BillingUtils, UtilsManager);
  }
}
