/*
 * Supplies AnalyticsAdjust components, built from the activity, storage, utilities, the
 * AnalyticsConfig and a StoreType. create wraps five providers. get resolves them in the same
 * order as the constructor and forwards them to newInstance, the only place in this file that
 * calls the AnalyticsAdjust constructor.
 */
package com.fensavik.base.analytics.components;

import androidx.appcompat.app.AppCompatActivity;

import com.fensavik.base.Storage;
import com.fensavik.base.analytics.AnalyticsConfig;
import com.fensavik.base.internal.StoreType;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsAdjust_Factory implements Factory<AnalyticsAdjust> {
  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  /**
   * Supplies the analytics settings object; the factory passes it on untouched and reads nothing
   * from it.
   */
  private final Provider<AnalyticsConfig> analyticsConfigProvider;

  private final Provider<StoreType> storeTypeProvider;

  private AnalyticsAdjust_Factory(Provider<AppCompatActivity> activityProvider,
      Provider<Storage> storageProvider, Provider<UtilsManager> utilsManagerProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider, Provider<StoreType> storeTypeProvider) {
    this.activityProvider = activityProvider;
    this.storageProvider = storageProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.analyticsConfigProvider = analyticsConfigProvider;
    this.storeTypeProvider = storeTypeProvider;
  }

  @Override
  public AnalyticsAdjust get() {
    // Builds a fresh AnalyticsAdjust per call. The factory keeps no reference to what it builds,
    // so repeated get calls yield separate objects unless a caller keeps the result.
    return newInstance(activityProvider.get(), storageProvider.get(), utilsManagerProvider.get(), analyticsConfigProvider.get(), storeTypeProvider.get());
  }

  public static AnalyticsAdjust_Factory create(Provider<AppCompatActivity> activityProvider,
      Provider<Storage> storageProvider, Provider<UtilsManager> utilsManagerProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider, Provider<StoreType> storeTypeProvider) {
    return new AnalyticsAdjust_Factory(activityProvider, storageProvider, utilsManagerProvider, analyticsConfigProvider, storeTypeProvider);
  }

  /**
   * Usable without providers; each argument goes straight to the constructor in the same order.
   */
  public static AnalyticsAdjust newInstance(AppCompatActivity activity, Storage storage,
      UtilsManager utilsManager, AnalyticsConfig analyticsConfig, StoreType storeType) {
    return new AnalyticsAdjust(activity, storage, utilsManager, analyticsConfig, storeType);
  }
}
