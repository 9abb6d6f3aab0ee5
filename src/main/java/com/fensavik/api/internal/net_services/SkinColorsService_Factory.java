/*
 * Dagger factory producing a SkinColorsService from an ApiServiceCreator: get resolves the creator
 * from the stored provider and passes it to newInstance, which calls the service constructor.
 */
package com.fensavik.api.internal.net_services;

import com.fensavik.api.internal.ApiServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SkinColorsService_Factory implements Factory<SkinColorsService> {
  /**
   * Resolved on each get rather than at create time, so the creator is looked up only when a
   * service is actually requested.
   */
  private final Provider<ApiServiceCreator> apiServiceCreatorProvider;

  private SkinColorsService_Factory(Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    this.apiServiceCreatorProvider = apiServiceCreatorProvider;
  }

  @Override
  public SkinColorsService get() {
    return newInstance(apiServiceCreatorProvider.get());
  }

  public static SkinColorsService_Factory create(
      Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    return new SkinColorsService_Factory(apiServiceCreatorProvider);
  }

  public static SkinColorsService newInstance(ApiServiceCreator apiServiceCreator) {
    return new SkinColorsService(apiServiceCreator);
  }
}
