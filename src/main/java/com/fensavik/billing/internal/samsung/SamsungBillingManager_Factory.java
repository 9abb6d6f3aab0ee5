/*
 * Builds SamsungBillingManager instances from nine providers whose types and order match those of
 * the Amazon factory, with a Context in eighth place. The constructor and create() just store the
 * providers. get() resolves them one by one and passes the values to newInstance, which calls the
 * SamsungBillingManager constructor. A new manager is constructed on every get(), while whether
 * its dependencies are shared depends on how each provider is bound.
 */
package com.fensavik.billing.internal.samsung;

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

public final class SamsungBillingManager_Factory implements Factory<SamsungBillingManager> {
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
   * Does not call any provider, so building the factory creates none of the dependencies.
   */
  public SamsungBillingManager_Factory(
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
  public SamsungBillingManager get() {
    // Each provider is read once per call, in parameter order from billing config to StoreType; if
    // one throws, the rest are skipped and no manager is built.
    return newInstance(billingConfigProvider.get(), billingResultListenerProvider.get(), apiManagerProvider.get(), baseManagerProvider.get(), utilsManagerProvider.get(), storageProvider.get(), billingUtilsProvider.get(), contextProvider.get(), storeTypeProvider.get());
  }

  /**
   * Static counterpart of the constructor, with identical parameters in the same order.
   */
  public static SamsungBillingManager_Factory create(
      Provider<BillingConfig> billingConfigProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<Storage> storageProvider,
      Provider<BillingUtils> billingUtilsProvider, Provider<Context> contextProvider,
      Provider<StoreType> storeTypeProvider) {
    return new SamsungBillingManager_Factory(billingConfigProvider, billingResultListenerProvider, apiManagerProvider, baseManagerProvider, utilsManagerProvider, storageProvider, billingUtilsProvider, contextProvider, storeTypeProvider);
  }

  /**
   * For callers that already hold all nine values; it performs no null checks, leaving any
   * validation to the SamsungBillingManager constructor.
   */
  public static SamsungBillingManager newInstance(BillingConfig billingConfig,
      BillingResultListener billingResultListener, ApiManager apiManager,
      BaseManager baseManager, UtilsManager utilsManager, Storage storage,
      BillingUtils billingUtils, Context context, StoreType storeType) {
    // Keep this argument list aligned with the parameters above when a dependency is added or
    // removed.
    return new SamsungBillingManager(billingConfig, billingResultListener, apiManager, baseManager, utilsManager, storage, billingUtils, context, storeType);
  }
}
