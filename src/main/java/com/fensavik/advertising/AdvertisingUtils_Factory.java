/*
 * Builds AdvertisingUtils from an Activity, an AdvertisingConfig and a UtilsManager. get()
 * resolves the three providers on every call and forwards them to newInstance. Callers that
 * already hold those objects can call newInstance directly.
 */
package com.fensavik.advertising;

import android.app.Activity;

import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertisingUtils_Factory implements Factory<AdvertisingUtils> {
  /**
   * Only the provider is held, never an Activity itself, so the Activity is looked up anew on each
   * get().
   */
  private final Provider<Activity> activityProvider;

  private final Provider<AdvertisingConfig> advertisingConfigProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  public AdvertisingUtils_Factory(Provider<Activity> activityProvider,
      Provider<AdvertisingConfig> advertisingConfigProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    this.activityProvider = activityProvider;
    this.advertisingConfigProvider = advertisingConfigProvider;
    this.utilsManagerProvider = utilsManagerProvider;
  }

  @Override
  public AdvertisingUtils get() {
    // Providers are resolved left to right, so any work done inside their get() runs for the
    // activity first, then the config, then the utils manager.
    return newInstance(activityProvider.get(), advertisingConfigProvider.get(), utilsManagerProvider.get());
  }

  public static AdvertisingUtils_Factory create(Provider<Activity> activityProvider,
      Provider<AdvertisingConfig> advertisingConfigProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    return new AdvertisingUtils_Factory(activityProvider, advertisingConfigProvider, utilsManagerProvider);
  }

  public static AdvertisingUtils newInstance(Activity activity,
      AdvertisingConfig advertisingConfig, UtilsManager utilsManager) {
    return new AdvertisingUtils(activity, advertisingConfig, utilsManager);
  }
}
