/*
 * Dagger factory building a SkinColorsExecutor from a SkinColorsService; get resolves the service
 * from the provider passed to create and forwards it to newInstance, which calls the executor
 * constructor.
 */
package com.fensavik.api.internal.executors;

import com.fensavik.api.internal.net_services.SkinColorsService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SkinColorsExecutor_Factory implements Factory<SkinColorsExecutor> {
  /**
   * Kept unresolved until get runs; the factory caches neither the service nor the executor it
   * returns.
   */
  private final Provider<SkinColorsService> skinColorsServiceProvider;

  private SkinColorsExecutor_Factory(Provider<SkinColorsService> skinColorsServiceProvider) {
    this.skinColorsServiceProvider = skinColorsServiceProvider;
  }

  @Override
  public SkinColorsExecutor get() {
    return newInstance(skinColorsServiceProvider.get());
  }

  public static SkinColorsExecutor_Factory create(
      Provider<SkinColorsService> skinColorsServiceProvider) {
    return new SkinColorsExecutor_Factory(skinColorsServiceProvider);
  }

  public static SkinColorsExecutor newInstance(SkinColorsService skinColorsService) {
    return new SkinColorsExecutor(skinColorsService);
  }
}
