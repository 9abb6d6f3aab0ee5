/*
 * Builds GoogleBillingManager instances from nine providers, the first of which supplies an
 * AndroidBillingClient in place of the Context that the other store managers here receive. The
 * constructor and create() only store the providers. get() resolves each one and hands the values
 * to newInstance, which invokes the GoogleBillingManager constructor. Every get() constructs a new
 * manager, while whether the client and the other dependencies are shared depends on how their
 * providers are bound.
 */
package com.fensavik.billing.internal.google;

import com.fensavik.api.ApiManager;
import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.base.internal.StoreType;
import com.fensavik.billing.internal.BillingConfig;
import com.fensavik.billing.internal.BillingUtils;
import com.fensavik.billing.listeners.BillingResultListener;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleBillingManager_Factory implements Factory<GoogleBillingManager> {
  private final Provider<AndroidBillingClient> androidBillingClientProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<BillingResultListener> billingResultListenerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<BillingUtils> billingUtilsProvider;

  private final Provider<StoreType> storeTypeProvider;

  /**
   * Keeps the providers unresolved; none of them is queried while the factory is built.
   */
  public GoogleBillingManager_Factory(
      Provider<AndroidBillingClient> androidBillingClientProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<Storage> storageProvider,
      Provider<BillingUtils> billingUtilsProvider, Provider<StoreType> storeTypeProvider) {
    this.androidBillingClientProvider = androidBillingClientProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.billingResultListenerProvider = billingResultListenerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.storageProvider = storageProvider;
    this.billingUtilsProvider = billingUtilsProvider;
    this.storeTypeProvider = storeTypeProvider;
  }

  @Override
  public GoogleBillingManager get() {
    // The AndroidBillingClient provider is queried first and the StoreType provider last; an
    // exception from any provider stops the remaining calls, and no manager is returned.
    return newInstance(androidBillingClientProvider.get(), billingConfigProvider.get(), billingResultListenerProvider.get(), apiManagerProvider.get(), baseManagerProvider.get(), utilsManagerProvider.get(), storageProvider.get(), billingUtilsProvider.get(), storeTypeProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same nine providers in the same order.
   */
  public static GoogleBillingManager_Factory create(
      Provider<AndroidBillingClient> androidBillingClientProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<Storage> storageProvider,
      Provider<BillingUtils> billingUtilsProvider, Provider<StoreType> storeTypeProvider) {
    return new GoogleBillingManager_Factory(androidBillingClientProvider, billingConfigProvider, billingResultListenerProvider, apiManagerProvider, baseManagerProvider, utilsManagerProvider, storageProvider, billingUtilsProvider, storeTypeProvider);
  }

  /**
   * Lets code that already holds a client and the other eight values build a manager directly,
   * bypassing the providers; it adds no checks of its own.
   */
  public static GoogleBillingManager newInstance(AndroidBillingClient androidBillingClient,
      BillingConfig billingConfig, BillingResultListener billingResultListener,
      ApiManager apiManager, BaseManager baseManager, UtilsManager utilsManager, Storage storage,
      BillingUtils billingUtils, StoreType storeType) {
    // The parameter list and this call share one order, so adding a constructor dependency means
    // updating the fields, constructor, create, get and this method together.
    return new GoogleBillingManager(androidBillingClient, billingConfig, billingResultListener, apiManager, baseManager, utilsManager, storage, billingUtils, storeType);
  }
}
