/*
 * Creates AdvertisingIronSource objects from a Context, the AdvertisingUtils, the
 * AdvertisingConfig, a Storage and an AdvertisingListener. Providers are captured in the
 * constructor and only read in get(), which resolves them in that order and hands the results to
 * newInstance. Unlike the AdMob factory, this one takes a Storage instead of a UtilsManager. It
 * also lists AdvertisingUtils before AdvertisingConfig, so call sites must follow this order
 * rather than copy the AdMob one.
 */
package com.fensavik.advertising.ads;

import android.content.Context;

import com.fensavik.advertising.AdvertisingConfig;
import com.fensavik.advertising.AdvertisingUtils;
import com.fensavik.advertising.interfaces.AdvertisingListener;
import com.fensavik.base.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdvertisingIronSource_Factory implements Factory<AdvertisingIronSource> {
  private final Provider<Context> contextProvider;

  private final Provider<AdvertisingUtils> advertisingUtilsProvider;

  private final Provider<AdvertisingConfig> advertisingConfigProvider;

  /**
   * Storage is the one dependency not shared with the AdMob factory. In
   * DaggerAdvertisingComponents it comes from the module's storage provider.
   */
  private final Provider<Storage> storageProvider;

  private final Provider<AdvertisingListener> advertisingListenerProvider;

  public AdvertisingIronSource_Factory(Provider<Context> contextProvider,
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<AdvertisingConfig> advertisingConfigProvider,
      Provider<Storage> storageProvider,
      Provider<AdvertisingListener> advertisingListenerProvider) {
    this.contextProvider = contextProvider;
    this.advertisingUtilsProvider = advertisingUtilsProvider;
    this.advertisingConfigProvider = advertisingConfigProvider;
    this.storageProvider = storageProvider;
    this.advertisingListenerProvider = advertisingListenerProvider;
  }

  @Override
  public AdvertisingIronSource get() {
    // Each call resolves all five providers afresh. Without an outer cache, every call builds a
    // new AdvertisingIronSource.
    return newInstance(contextProvider.get(), advertisingUtilsProvider.get(), advertisingConfigProvider.get(), storageProvider.get(), advertisingListenerProvider.get());
  }

  public static AdvertisingIronSource_Factory create(Provider<Context> contextProvider,
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<AdvertisingConfig> advertisingConfigProvider, Provider<Storage> storageProvider,
      Provider<AdvertisingListener> advertisingListenerProvider) {
    return new AdvertisingIronSource_Factory(contextProvider, advertisingUtilsProvider, advertisingConfigProvider, storageProvider, advertisingListenerProvider);
  }

  public static AdvertisingIronSource newInstance(Context context,
      AdvertisingUtils advertisingUtils, AdvertisingConfig advertisingConfig, Storage storage,
      AdvertisingListener advertisingListener) {
    return new AdvertisingIronSource(context, advertisingUtils, advertisingConfig, storage, advertisingListener);
  }
}
