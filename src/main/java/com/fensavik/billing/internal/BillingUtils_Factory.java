/*
 * Builds BillingUtils for Dagger from five dependencies: a BillingConfig, a Storage, a
 * BaseManager, a BillingResultListener and an AppCompatActivity. create stores the providers, and
 * get resolves all five and passes them to newInstance, which calls the constructor.
 */
package com.fensavik.billing.internal;

import androidx.appcompat.app.AppCompatActivity;

import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.billing.listeners.BillingResultListener;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingUtils_Factory implements Factory<BillingUtils> {
  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<BillingResultListener> billingResultListenerProvider;

  /**
   * BillingUtils needs an AppCompatActivity, so any graph that builds it must be able to supply an
   * activity. The AndroidBillingClient, GoogleBillingManager and RobokassaBillingManager factories
   * take a BillingUtils, so through it they depend on an activity too.
   */
  private final Provider<AppCompatActivity> activityProvider;

  private BillingUtils_Factory(Provider<BillingConfig> billingConfigProvider,
      Provider<Storage> storageProvider, Provider<BaseManager> baseManagerProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<AppCompatActivity> activityProvider) {
    this.billingConfigProvider = billingConfigProvider;
    this.storageProvider = storageProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.billingResultListenerProvider = billingResultListenerProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public BillingUtils get() {
    // The providers are resolved in constructor order on every call, and nothing is cached here;
    // whether repeated calls share objects is up to the providers passed to create.
    return newInstance(billingConfigProvider.get(), storageProvider.get(), baseManagerProvider.get(), billingResultListenerProvider.get(), activityProvider.get());
  }

  public static BillingUtils_Factory create(Provider<BillingConfig> billingConfigProvider,
      Provider<Storage> storageProvider, Provider<BaseManager> baseManagerProvider,
      Provider<BillingResultListener> billingResultListenerProvider,
      Provider<AppCompatActivity> activityProvider) {
    return new BillingUtils_Factory(billingConfigProvider, storageProvider, baseManagerProvider, billingResultListenerProvider, activityProvider);
  }

  public static BillingUtils newInstance(BillingConfig billingConfig, Storage Storage,
      BaseManager baseManager, BillingResultListener billingResultListener, AppCompatActivity activity) {
    return new BillingUtils(billingConfig, Storage, baseManager, billingResultListener, activity);
  }
}
