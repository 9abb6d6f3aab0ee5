/*
 * Supplies AnalyticsClickHouse components, which take the activity, an ApiManager, storage, the
 * AnalyticsConfig and an AnalyticsCallApiKeeper. AnalyticsManager also depends on
 * AnalyticsCallApiKeeper, so if that provider hands back one shared object, both see the same
 * keeper. create stores the five providers. get resolves them in constructor order and passes the
 * results to newInstance.
 */
package com.fensavik.base.analytics.components;

import androidx.appcompat.app.AppCompatActivity;

import com.fensavik.api.ApiManager;
import com.fensavik.base.Storage;
import com.fensavik.base.analytics.AnalyticsConfig;
import com.fensavik.base.analytics.utils.AnalyticsCallApiKeeper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsClickHouse_Factory implements Factory<AnalyticsClickHouse> {
  private final Provider<AppCompatActivity> activityProvider;

  /**
   * Among the component factories shown, only this one takes an ApiManager.
   */
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<AnalyticsConfig> analyticsConfigProvider;

  private final Provider<AnalyticsCallApiKeeper> analyticsCallApiKeeperProvider;

  private AnalyticsClickHouse_Factory(Provider<AppCompatActivity> activityProvider,
      Provider<ApiManager> apiManagerProvider, Provider<Storage> storageProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider,
      Provider<AnalyticsCallApiKeeper> analyticsCallApiKeeperProvider) {
    this.activityProvider = activityProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.storageProvider = storageProvider;
    this.analyticsConfigProvider = analyticsConfigProvider;
    this.analyticsCallApiKeeperProvider = analyticsCallApiKeeperProvider;
  }

  @Override
  public AnalyticsClickHouse get() {
    // Each call resolves all five providers and builds a new AnalyticsClickHouse; nothing is
    // cached between calls.
    return newInstance(activityProvider.get(), apiManagerProvider.get(), storageProvider.get(), analyticsConfigProvider.get(), analyticsCallApiKeeperProvider.get());
  }

  public static AnalyticsClickHouse_Factory create(Provider<AppCompatActivity> activityProvider,
      Provider<ApiManager> apiManagerProvider, Provider<Storage> storageProvider,
      Provider<AnalyticsConfig> analyticsConfigProvider,
      Provider<AnalyticsCallApiKeeper> analyticsCallApiKeeperProvider) {
    return new AnalyticsClickHouse_Factory(activityProvider, apiManagerProvider, storageProvider, analyticsConfigProvider, analyticsCallApiKeeperProvider);
  }

  /**
   * Lets callers pass ready-made dependencies and skip the providers; the arguments reach the
   * constructor unchanged and unchecked.
   */
  public static AnalyticsClickHouse newInstance(AppCompatActivity activity, ApiManager apiManager,
      Storage storage, AnalyticsConfig analyticsConfig,
      AnalyticsCallApiKeeper analyticsCallApiKeeper) {
    return new AnalyticsClickHouse(activity, apiManager, storage, analyticsConfig, analyticsCallApiKeeper);
  }
}
