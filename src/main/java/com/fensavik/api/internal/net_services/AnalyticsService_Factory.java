/*
 * Dagger factory that builds an AnalyticsService from an ApiServiceCreator; each get resolves the
 * creator from the stored provider and passes it to newInstance, which invokes the service
 * constructor.
 */
package com.fensavik.api.internal.net_services;

import com.fensavik.api.internal.ApiServiceCreator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsService_Factory implements Factory<AnalyticsService> {
  private final Provider<ApiServiceCreator> apiServiceCreatorProvider;

  private AnalyticsService_Factory(Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    this.apiServiceCreatorProvider = apiServiceCreatorProvider;
  }

  @Override
  public AnalyticsService get() {
    // No caching here: each call constructs a new AnalyticsService around whatever the provider
    // returns.
    return newInstance(apiServiceCreatorProvider.get());
  }

  public static AnalyticsService_Factory create(
      Provider<ApiServiceCreator> apiServiceCreatorProvider) {
    return new AnalyticsService_Factory(apiServiceCreatorProvider);
  }

  public static AnalyticsService newInstance(ApiServiceCreator apiServiceCreator) {
    return new AnalyticsService(apiServiceCreator);
  }
}
