/*
 * Dagger factory for DataExecutor: create captures a DataService provider, and get resolves it and
 * builds the executor via newInstance.
 */
package com.fensavik.api.internal.executors;

import com.fensavik.api.internal.net_services.DataService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataExecutor_Factory implements Factory<DataExecutor> {
  private final Provider<DataService> dataServiceProvider;

  private DataExecutor_Factory(Provider<DataService> dataServiceProvider) {
    this.dataServiceProvider = dataServiceProvider;
  }

  @Override
  public DataExecutor get() {
    return newInstance(dataServiceProvider.get());
  }

  public static DataExecutor_Factory create(Provider<DataService> dataServiceProvider) {
    return new DataExecutor_Factory(dataServiceProvider);
  }

  /**
   * Direct construction path that skips the provider, for callers already holding a DataService.
   */
  public static DataExecutor newInstance(DataService dataService) {
    return new DataExecutor(dataService);
  }
}
