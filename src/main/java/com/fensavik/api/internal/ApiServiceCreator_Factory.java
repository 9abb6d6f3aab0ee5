/*
 * Supplies ApiServiceCreator instances: get builds each one from whatever the stored ApiParameters
 * provider returns at that moment, create wraps a provider in a factory, and newInstance builds
 * one directly from given parameters.
 */
package com.fensavik.api.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApiServiceCreator_Factory implements Factory<ApiServiceCreator> {
  private final Provider<ApiParameters> apiParametersProvider;

  private ApiServiceCreator_Factory(Provider<ApiParameters> apiParametersProvider) {
    this.apiParametersProvider = apiParametersProvider;
  }

  @Override
  public ApiServiceCreator get() {
    return newInstance(apiParametersProvider.get());
  }

  public static ApiServiceCreator_Factory create(
      Provider<ApiParameters> apiParametersProvider) {
    return new ApiServiceCreator_Factory(apiParametersProvider);
  }

  public static ApiServiceCreator newInstance(ApiParameters apiParameters) {
    return new ApiServiceCreator(apiParameters);
  }
}
