/*
 * Dagger factory for DataService, combining ApiParameters and an ApiServiceCreator; create records
 * a provider for each, and every get resolves both and builds the service through newInstance.
 */
package com.fensavik.api.internal.net_services;

import com.fensavik.api.internal.ApiParameters;
import com.fensavik.api.internal.ApiServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataService_Factory implements Factory<DataService> {
  /**
   * Both provider fields are final and set once in the private constructor, so a factory's
   * dependencies never change after create.
   */
  private final Provider<ApiParameters> apiParametersProvider;

  private final Provider<ApiServiceCreator> apiServiceCreatorProvider;

  private DataService_Factory(Provider<ApiParameters> apiParametersProvider,
      Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    this.apiParametersProvider = apiParametersProvider;
    this.apiServiceCreatorProvider = apiServiceCreatorProvider;
  }

  @Override
  public DataService get() {
    // Parameters are fetched before the creator, matching argument evaluation order.
    return newInstance(apiParametersProvider.get(), apiServiceCreatorProvider.get());
  }

  public static DataService_Factory create(Provider<ApiParameters> apiParametersProvider,
      Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    return new DataService_Factory(apiParametersProvider, apiServiceCreatorProvider);
  }

  public static DataService newInstance(ApiParameters apiParameters,
      ApiServiceCreator apiServiceCreator) {
    return new DataService(apiParameters, apiServiceCreator);
  }
}
