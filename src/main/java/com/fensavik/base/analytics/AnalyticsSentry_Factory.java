/*
 * Supplies AnalyticsSentry instances, which need the current AppCompatActivity along with storage,
 * utilities, base configuration and a StoreType. create stores five providers in a new factory.
 * Each get resolves them in constructor order and passes the results to newInstance, which calls
 * the AnalyticsSentry constructor.
 */
package com.fensavik.base.analytics;

import androidx.appcompat.app.AppCompatActivity;

import com.fensavik.base.BaseConfig;
import com.fensavik.base.Storage;
import com.fensavik.base.internal.StoreType;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsSentry_Factory implements Factory<AnalyticsSentry> {
  /**
   * Resolved on every get, so the activity handed to a new AnalyticsSentry is whatever this
   * provider returns at that moment.
   */
  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<BaseConfig> baseConfigProvider;

  private final Provider<StoreType> storeTypeProvider;

  private AnalyticsSentry_Factory(Provider<AppCompatActivity> activityProvider,
      Provider<Storage> storageProvider, Provider<UtilsManager> utilsManagerProvider,
      Provider<BaseConfig> baseConfigProvider, Provider<StoreType> storeTypeProvider) {
    this.activityProvider = activityProvider;
    this.storageProvider = storageProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.baseConfigProvider = baseConfigProvider;
    this.storeTypeProvider = storeTypeProvider;
  }

  @Override
  public AnalyticsSentry get() {
    // No instance is cached, so two get calls build two separate AnalyticsSentry objects.
    return newInstance(activityProvider.get(), storageProvider.get(), utilsManagerProvider.get(), baseConfigProvider.get(), storeTypeProvider.get());
  }

  public static AnalyticsSentry_Factory create(Provider<AppCompatActivity> activityProvider,
      Provider<Storage> storageProvider, Provider<UtilsManager> utilsManagerProvider,
      Provider<BaseConfig> baseConfigProvider, Provider<StoreType> storeTypeProvider) {
    return new AnalyticsSentry_Factory(activityProvider, storageProvider, utilsManagerProvider, baseConfigProvider, storeTypeProvider);
  }

  /**
   * Bypasses the providers entirely: callers supply all five arguments themselves, and nothing
   * here checks them for null.
   */
  public static AnalyticsSentry newInstance(AppCompatActivity activity, Storage storage,
      UtilsManager utilsManager, BaseConfig baseConfig, StoreType storeType) {
    return new AnalyticsSentry(activity, storage, utilsManager, baseConfig, storeType);
  }
}
