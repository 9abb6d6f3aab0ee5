/*
 * Supplies AdvertisingManager instances to Dagger by pairing an AdvertisingUtils with a map of
 * AdvertisingComponent objects keyed by String. The constructor only stores both providers. get()
 * reads them and passes their current values to newInstance. The static create and newInstance
 * build the factory or the manager directly.
 */
package com.fensavik.advertising;

import com.fensavik.advertising.interfaces.AdvertisingComponent;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class AdvertisingManager_Factory implements Factory<AdvertisingManager> {
  private final Provider<AdvertisingUtils> advertisingUtilsProvider;

  /**
   * Which keys the map holds, and how many, is decided by whoever supplies this provider, not by
   * this factory.
   */
  private final Provider<Map<String, AdvertisingComponent>> advertisingComponentsProvider;

  public AdvertisingManager_Factory(Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<Map<String, AdvertisingComponent>> advertisingComponentsProvider) {
    this.advertisingUtilsProvider = advertisingUtilsProvider;
    this.advertisingComponentsProvider = advertisingComponentsProvider;
  }

  @Override
  public AdvertisingManager get() {
    return newInstance(advertisingUtilsProvider.get(), advertisingComponentsProvider.get());
  }

  public static AdvertisingManager_Factory create(
      Provider<AdvertisingUtils> advertisingUtilsProvider,
      Provider<Map<String, AdvertisingComponent>> advertisingComponentsProvider) {
    return new AdvertisingManager_Factory(advertisingUtilsProvider, advertisingComponentsProvider);
  }

  public static AdvertisingManager newInstance(AdvertisingUtils advertisingUtils,
      Map<String, AdvertisingComponent> advertisingComponents) {
    return new AdvertisingManager(advertisingUtils, advertisingComponents);
  }
}
