/*
 * Builds GoogleBillingManager for Dagger from eight dependencies, the most of any factory here. It
 * sits at the end of a chain seen across these factories. ConfigManager feeds BillingConfig, which
 * with Storage, BaseManager, the listener and an activity feeds BillingUtils. BillingUtils with a
 * Context feeds AndroidBillingClient, and all of these reach the manager. create keeps the
 * providers, get resolves them in constructor order, and newInstance calls the constructor.
 */
package com.fensavik.billing.internal;

import com.fensavik.api.ApiManager;
import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.billing.listeners.BillingResultListener;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoogleBillingManager_Factory implements Factory<GoogleBillingManager> {
  private final Provider<AndroidBillingClient> androidBillingClientProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<BillingResultListener> billingResultListenerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<Storage> storageProvider;

  /**
   * AndroidBillingClient is itself built from a BillingUtils, so a single get can request
   * BillingUtils twice: once for the client and once here directly. Whether the two are the same
   * object depends on how BillingUtils is scoped in the graph.
   */
  private final Provider<BillingUtils> billingUtilsProvider;

  private GoogleBillingManager_Factory(Provider<AndroidBillingClient> androidBillingClientProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<Storage> storageProvider,
      Provider<BillingUtils> billingUtilsProvider) {
    this.androidBillingClientProvider = androidBillingClientProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.billingResultListenerProvider = billingResultListenerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.storageProvider = storageProvider;
    this.billingUtilsProvider = billingUtilsProvider;
  }

  @Override
  public GoogleBillingManager get() {
    // Each call resolves all eight providers afresh, in the order the constructor lists its
    // parameters, before calling newInstance.
    return newInstance(androidBillingClientProvider.get(), billingConfigProvider.get(), billingResultListenerProvider.get(), apiManagerProvider.get(), baseManagerProvider.get(), utilsManagerProvider.get(), storageProvider.get(), billingUtilsProvider.get());
  }

  public static GoogleBillingManager_Factory create(
      Provider<AndroidBillingClient> androidBillingClientProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<Storage> storageProvider,
      Provider<BillingUtils> billingUtilsProvider) {
    return new GoogleBillingManager_Factory(androidBillingClientProvider, billingConfigProvider, billingResultListenerProvider, apiManagerProvider, baseManagerProvider, utilsManagerProvider, storageProvider, billingUtilsProvider);
  }

  /**
   * Builds the manager from ready objects with no providers involved; get routes through it, so
   * both paths use the same constructor call.
   */
  public static GoogleBillingManager newInstance(AndroidBillingClient androidBillingClient,
      BillingConfig billingConfig, BillingResultListener billingResultListener,
      ApiManager apiManager, BaseManager baseManager, UtilsManager UtilsManager,
      Storage Storage, BillingUtils billingUtils) {
    return new GoogleBillingManager(androidBillingClient, billingConfig, billingResultListener, apiManager, baseManager, UtilsManager, Storage, billingUtils);
  }
}
