/*
 * Supplies AnalyticsCallApiKeeper objects to the injection graph from two held providers, one for
 * ApiManager and one for Storage. create() stores the providers, get() resolves both, and
 * newInstance() passes them to the constructor in that order.
 */
package com.fensavik.base.analytics.utils;

import com.fensavik.api.ApiManager;
import com.fensavik.base.Storage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsCallApiKeeper_Factory implements Factory<AnalyticsCallApiKeeper> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<Storage> storageProvider;

  private AnalyticsCallApiKeeper_Factory(Provider<ApiManager> apiManagerProvider,
      Provider<Storage> storageProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AnalyticsCallApiKeeper get() {
    // Java evaluates arguments left to right, so ApiManager is resolved before Storage, and a new
    // keeper is built on every call.
    return newInstance(apiManagerProvider.get(), storageProvider.get());
  }

  public static AnalyticsCallApiKeeper_Factory create(Provider<ApiManager> apiManagerProvider,
      Provider<Storage> storageProvider) {
    return new AnalyticsCallApiKeeper_Factory(apiManagerProvider, storageProvider);
  }

  public static AnalyticsCallApiKeeper newInstance(ApiManager apiManager, Storage storage) {
    return new AnalyticsCallApiKeeper(apiManager, storage);
  }
}
