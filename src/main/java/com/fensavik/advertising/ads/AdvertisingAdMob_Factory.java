/*
 * Creates AdvertisingAdMob objects from five dependencies: a Context, the AdvertisingConfig, a
 * UtilsManager, the AdvertisingUtils and an AdvertisingListener. The constructor only stores the
 * providers. Nothing is resolved until get(), which reads all five in declaration order and passes
 * them to newInstance. Whether repeated get() calls return one object depends on how the caller
 * wraps this factory. DaggerAdvertisingComponents wraps it in DoubleCheck, so one instance is kept
 * per component.
 */
package com.fensavik.advertising.ads;

import android.content.Context;

import com.fensavik.advertising.AdvertisingConfig;
import com.fensavik.advertising.AdvertisingUtils;
import com.fensavik.advertising.interfaces.AdvertisingListener;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertisingAdMob_Factory implements Factory<AdvertisingAdMob> {
  private final Provider<Context> contextProvider;

  private final Provider<AdvertisingConfig> advertisingConfigProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<AdvertisingUtils> advertisingUtilsProvider;

  /**
   * The listener comes from this provider, so the AdvertisingAdMob instance is wired to whatever
   * AdvertisingListener the supplying module returns.
   */
  private final Provider<AdvertisingListener> advertisingListenerProvider;

  public AdvertisingAdMob_Factory(Provider<Context> contextProvider,
      Provider<AdvertisingConfig> advertisingConfigProvider,
      Provider<UtilsManager> utilsManagerProvider,
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<AdvertisingListener> advertisingListenerProvider) {
    this.contextProvider = contextProvider;
    this.advertisingConfigProvider = advertisingConfigProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.advertisingUtilsProvider = advertisingUtilsProvider;
    this.advertisingListenerProvider = advertisingListenerProvider;
  }

  @Override
  public AdvertisingAdMob get() {
    return newInstance(contextProvider.get(), advertisingConfigProvider.get(), utilsManagerProvider.get(), advertisingUtilsProvider.get(), advertisingListenerProvider.get());
  }

  public static AdvertisingAdMob_Factory create(Provider<Context> contextProvider,
      Provider<AdvertisingConfig> advertisingConfigProvider,
      Provider<UtilsManager> utilsManagerProvider,
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<AdvertisingListener> advertisingListenerProvider) {
    return new AdvertisingAdMob_Factory(contextProvider, advertisingConfigProvider, utilsManagerProvider, advertisingUtilsProvider, advertisingListenerProvider);
  }

  /**
   * Bypasses all providers so callers already holding the five objects can construct
   * AdvertisingAdMob directly, in the same argument order as the constructor.
   */
  public static AdvertisingAdMob newInstance(Context context,
      AdvertisingConfig advertisingConfig, UtilsManager utilsManager,
      AdvertisingUtils advertisingUtils, AdvertisingListener advertisingListener) {
    return new AdvertisingAdMob(context, advertisingConfig, utilsManager, advertisingUtils, advertisingListener);
  }
}
