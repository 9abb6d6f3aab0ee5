/*
 * Builds AmazonBillingManager instances from nine injected providers. The constructor and create()
 * only store the providers, and nothing is resolved until get() runs. get() then pulls one value
 * from each provider and passes them to newInstance, which calls the AmazonBillingManager
 * constructor directly. Every get() therefore constructs a new manager; whether its dependencies
 * are shared depends on how each provider was bound. The static newInstance lets callers that
 * already hold the dependencies skip the providers entirely.
 */
package com.fensavik.billing.internal.amazon;

import android.content.Context;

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

public final class AmazonBillingManager_Factory implements Factory<AmazonBillingManager> {
  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<BillingResultListener> billingResultListenerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<BillingUtils> billingUtilsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<StoreType> storeTypeProvider;

  /**
   * Only stores the providers and queries none of them, so building the factory creates none of
   * the dependencies.
   */
  public AmazonBillingManager_Factory(
      Provider<BillingConfig> billingConfigProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<Storage> storageProvider,
      Provider<BillingUtils> billingUtilsProvider, Provider<Context> contextProvider,
      Provider<StoreType> storeTypeProvider) {
    this.billingConfigProvider = billingConfigProvider;
    this.billingResultListenerProvider = billingResultListenerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.storageProvider = storageProvider;
    this.billingUtilsProvider = billingUtilsProvider;
    this.contextProvider = contextProvider;
    this.storeTypeProvider = storeTypeProvider;
  }

  @Override
  public AmazonBillingManager get() {
    // Providers are read left to right in constructor parameter order, so if one throws, the later
    // providers are not queried and no manager is created.
    return newInstance(billingConfigProvider.get(), billingResultListenerProvider.get(), apiManagerProvider.get(), baseManagerProvider.get(), utilsManagerProvider.get(), storageProvider.get(), billingUtilsProvider.get(), contextProvider.get(), storeTypeProvider.get());
  }

  /**
   * Same as calling the constructor with the same nine providers in the same order.
   */
  public static AmazonBillingManager_Factory create(
      Provider<BillingConfig> billingConfigProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<Storage> storageProvider,
      Provider<BillingUtils> billingUtilsProvider, Provider<Context> contextProvider,
      Provider<StoreType> storeTypeProvider) {
    return new AmazonBillingManager_Factory(billingConfigProvider, billingResultListenerProvider, apiManagerProvider, baseManagerProvider, utilsManagerProvider, storageProvider, billingUtilsProvider, contextProvider, storeTypeProvider);
  }

  /**
   * Performs no null checks of its own, so any validation of the nine arguments is left to the
   * AmazonBillingManager constructor.
   */
  public static AmazonBillingManager newInstance(BillingConfig billingConfig,
      BillingResultListener billingResultListener, ApiManager apiManager,
      BaseManager baseManager, UtilsManager utilsManager, Storage storage,
      BillingUtils billingUtils, Context context, StoreType storeType) {
    return new AmazonBillingManager(billingConfig, billingResultListener, apiManager, baseManager, utilsManager, storage, billingUtils, context, storeType);
  }
}
