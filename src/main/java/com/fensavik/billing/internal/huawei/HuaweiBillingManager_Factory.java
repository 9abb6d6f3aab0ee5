/*
 * Builds HuaweiBillingManager instances from nine providers, one of which supplies an
 * AppCompatActivity rather than a plain Context. The constructor and create() only store the
 * providers. get() resolves all of them and passes the results to newInstance, which calls the
 * HuaweiBillingManager constructor. Each get() yields a new manager that receives whatever
 * activity the activity provider returns at that moment.
 */
package com.fensavik.billing.internal.huawei;

import androidx.appcompat.app.AppCompatActivity;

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

public final class HuaweiBillingManager_Factory implements Factory<HuaweiBillingManager> {
  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<BillingResultListener> billingResultListenerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<BillingUtils> billingUtilsProvider;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<StoreType> storeTypeProvider;

  /**
   * No provider is queried here, so the factory can be built before any activity is available; the
   * activity is first needed when get() runs.
   */
  public HuaweiBillingManager_Factory(
      Provider<BillingConfig> billingConfigProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<Storage> storageProvider,
      Provider<BillingUtils> billingUtilsProvider, Provider<AppCompatActivity> activityProvider,
      Provider<StoreType> storeTypeProvider) {
    this.billingConfigProvider = billingConfigProvider;
    this.billingResultListenerProvider = billingResultListenerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.storageProvider = storageProvider;
    this.billingUtilsProvider = billingUtilsProvider;
    this.activityProvider = activityProvider;
    this.storeTypeProvider = storeTypeProvider;
  }

  @Override
  public HuaweiBillingManager get() {
    // The activity provider is queried eighth, after the billing config, listener, API, base,
    // utilities, storage and BillingUtils providers; if any earlier provider fails, the activity
    // provider is never asked.
    return newInstance(billingConfigProvider.get(), billingResultListenerProvider.get(), apiManagerProvider.get(), baseManagerProvider.get(), utilsManagerProvider.get(), storageProvider.get(), billingUtilsProvider.get(), activityProvider.get(), storeTypeProvider.get());
  }

  /**
   * Same as the constructor, with the nine providers in the same order.
   */
  public static HuaweiBillingManager_Factory create(
      Provider<BillingConfig> billingConfigProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<BaseManager> baseManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<Storage> storageProvider,
      Provider<BillingUtils> billingUtilsProvider, Provider<AppCompatActivity> activityProvider,
      Provider<StoreType> storeTypeProvider) {
    return new HuaweiBillingManager_Factory(billingConfigProvider, billingResultListenerProvider, apiManagerProvider, baseManagerProvider, utilsManagerProvider, storageProvider, billingUtilsProvider, activityProvider, storeTypeProvider);
  }

  /**
   * Takes the activity directly, so a caller using this path decides which activity instance the
   * manager receives; no null checks are done here.
   */
  public static HuaweiBillingManager newInstance(BillingConfig billingConfig,
      BillingResultListener billingResultListener, ApiManager apiManager,
      BaseManager baseManager, UtilsManager utilsManager, Storage storage,
      BillingUtils billingUtils, AppCompatActivity activity, StoreType storeType) {
    // The argument order mirrors the parameter list; keep the two in step when a dependency is
    // added.
    return new HuaweiBillingManager(billingConfig, billingResultListener, apiManager, baseManager, utilsManager, storage, billingUtils, activity, storeType);
  }
}
