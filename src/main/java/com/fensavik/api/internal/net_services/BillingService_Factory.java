/*
 * Dagger factory building a BillingService from ApiParameters and an ApiServiceCreator; both
 * providers captured by create are resolved on each get and forwarded to newInstance, which
 * invokes the constructor.
 */
package com.fensavik.api.internal.net_services;

import com.fensavik.api.internal.ApiParameters;
import com.fensavik.api.internal.ApiServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingService_Factory implements Factory<BillingService> {
  private final Provider<ApiParameters> apiParametersProvider;

  private final Provider<ApiServiceCreator> apiServiceCreatorProvider;

  private BillingService_Factory(Provider<ApiParameters> apiParametersProvider,
      Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    this.apiParametersProvider = apiParametersProvider;
    this.apiServiceCreatorProvider = apiServiceCreatorProvider;
  }

  @Override
  public BillingService get() {
    // Java evaluates arguments left to right, so the parameters provider is always asked before
    // the creator provider.
    return newInstance(apiParametersProvider.get(), apiServiceCreatorProvider.get());
  }

  public static BillingService_Factory create(Provider<ApiParameters> apiParametersProvider,
      Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    return new BillingService_Factory(apiParametersProvider, apiServiceCreatorProvider);
  }

  /**
   * Usable directly when both dependencies are already available, bypassing the providers.
   */
  public static BillingService newInstance(ApiParameters apiParameters,
      ApiServiceCreator apiServiceCreator) {
    return new BillingService(apiParameters, apiServiceCreator);
  }
}
