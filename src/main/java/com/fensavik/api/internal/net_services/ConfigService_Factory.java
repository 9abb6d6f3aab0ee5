/*
 * Dagger factory that constructs a ConfigService around an ApiServiceCreator; get resolves the
 * creator from the provider stored by create and forwards it to newInstance.
 */
package com.fensavik.api.internal.net_services;

import com.fensavik.api.internal.ApiServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigService_Factory implements Factory<ConfigService> {
  private final Provider<ApiServiceCreator> apiServiceCreatorProvider;

  /**
   * Private constructor: factories are obtained only through create.
   */
  private ConfigService_Factory(Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    this.apiServiceCreatorProvider = apiServiceCreatorProvider;
  }

  @Override
  public ConfigService get() {
    return newInstance(apiServiceCreatorProvider.get());
  }

  public static ConfigService_Factory create(
      Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    return new ConfigService_Factory(apiServiceCreatorProvider);
  }

  /**
   * Plain constructor call with no provider involved.
   */
  public static ConfigService newInstance(ApiServiceCreator apiServiceCreator) {
    return new ConfigService(apiServiceCreator);
  }
}
