/*
 * Dagger factory that builds an AnalyticsExecutor around an AnalyticsService. create stores a
 * provider for the service, and each get call asks that provider for a service and passes it to
 * newInstance, which calls the executor constructor.
 */
package com.fensavik.api.internal.executors;

import com.fensavik.api.internal.net_services.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsExecutor_Factory implements Factory<AnalyticsExecutor> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Private, so create is the only way to obtain a factory.
   */
  private AnalyticsExecutor_Factory(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public AnalyticsExecutor get() {
    return newInstance(analyticsServiceProvider.get());
  }

  public static AnalyticsExecutor_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new AnalyticsExecutor_Factory(analyticsServiceProvider);
  }

  public static AnalyticsExecutor newInstance(AnalyticsService analyticsService) {
    return new AnalyticsExecutor(analyticsService);
  }
}
