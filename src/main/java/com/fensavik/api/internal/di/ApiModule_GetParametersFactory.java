/*
 * Exposes an ApiModule's parameters as a factory bound to one module; get and the static
 * getParameters both call module.getParameters() on every use, with no caching.
 */
package com.fensavik.api.internal.di;

import com.fensavik.api.internal.ApiParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetParametersFactory implements Factory<ApiParameters> {
  private final ApiModule module;

  private ApiModule_GetParametersFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ApiParameters get() {
    return getParameters(module);
  }

  public static ApiModule_GetParametersFactory create(ApiModule module) {
    return new ApiModule_GetParametersFactory(module);
  }

  public static ApiParameters getParameters(ApiModule instance) {
    // A null result from the module becomes an exception here instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.getParameters());
  }
}
