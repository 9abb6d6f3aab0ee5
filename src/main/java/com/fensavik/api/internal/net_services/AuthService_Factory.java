/*
 * Dagger factory for AuthService, which needs two dependencies, ApiParameters and an
 * ApiServiceCreator. create stores one provider for each, and get resolves both and passes them to
 * newInstance, which calls the constructor with the parameters first.
 */
package com.fensavik.api.internal.net_services;

import com.fensavik.api.internal.ApiParameters;
import com.fensavik.api.internal.ApiServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthService_Factory implements Factory<AuthService> {
  private final Provider<ApiParameters> apiParametersProvider;

  private final Provider<ApiServiceCreator> apiServiceCreatorProvider;

  private AuthService_Factory(Provider<ApiParameters> apiParametersProvider,
      Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    this.apiParametersProvider = apiParametersProvider;
    this.apiServiceCreatorProvider = apiServiceCreatorProvider;
  }

  @Override
  public AuthService get() {
    // Providers are resolved left to right, parameters before creator, once per call; the argument
    // order matches the newInstance signature.
    return newInstance(apiParametersProvider.get(), apiServiceCreatorProvider.get());
  }

  public static AuthService_Factory create(Provider<ApiParameters> apiParametersProvider,
      Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    return new AuthService_Factory(apiParametersProvider, apiServiceCreatorProvider);
  }

  public static AuthService newInstance(ApiParameters apiParameters,
      ApiServiceCreator apiServiceCreator) {
    return new AuthService(apiParameters, apiServiceCreator);
  }
}
