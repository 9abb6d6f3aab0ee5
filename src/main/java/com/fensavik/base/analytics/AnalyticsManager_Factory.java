/*
 * Supplies AnalyticsManager instances through Dagger by holding seven providers, one per
 * constructor argument, including two string-keyed maps of analytics components and functions. The
 * constructor is private, so create is the only way to get a factory. get then asks every provider
 * for a value in constructor order and passes the results to newInstance, which calls the
 * AnalyticsManager constructor directly. newInstance can also be called on its own with ready-made
 * arguments, skipping the providers.
 */
package com.fensavik.base.analytics;

import com.fensavik.base.Storage;
import com.fensavik.base.analytics.components.AnalyticsComponent;
import com.fensavik.base.analytics.components.AnalyticsFunctions;
import com.fensavik.base.analytics.utils.AnalyticsBuffer;
import com.fensavik.base.analytics.utils.AnalyticsCallApiKeeper;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Map;

public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  private final Provider<AnalyticsBuffer> bufferProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<AnalyticsCallApiKeeper> analyticsCallApiKeeperProvider;

  /**
   * Supplies the whole map in one get call; the factory neither reads nor changes its keys or
   * entries.
   */
  private final Provider<Map<String, AnalyticsComponent>> analyticsComponentsProvider;

  private final Provider<Map<String, AnalyticsFunctions>> analyticsFunctionsProvider;

  private final Provider<AnalyticsSentry> analyticsSentryProvider;

  /**
   * Private so that create is the single entry point; it only stores the providers and resolves
   * none of them here.
   */
  private AnalyticsManager_Factory(Provider<AnalyticsBuffer> bufferProvider,
      Provider<Storage> storageProvider, Provider<UtilsManager> utilsManagerProvider,
      Provider<AnalyticsCallApiKeeper> analyticsCallApiKeeperProvider,
      Provider<Map<String, AnalyticsComponent>> analyticsComponentsProvider,
      Provider<Map<String, AnalyticsFunctions>> analyticsFunctionsProvider,
      Provider<AnalyticsSentry> analyticsSentryProvider) {
    this.bufferProvider = bufferProvider;
    this.storageProvider = storageProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.analyticsCallApiKeeperProvider = analyticsCallApiKeeperProvider;
    this.analyticsComponentsProvider = analyticsComponentsProvider;
    this.analyticsFunctionsProvider = analyticsFunctionsProvider;
    this.analyticsSentryProvider = analyticsSentryProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Each call resolves all seven providers again, in constructor order, and builds a new
    // AnalyticsManager. Whether the buffer, storage and other arguments are shared between
    // managers depends on what those providers return.
    return newInstance(bufferProvider.get(), storageProvider.get(), utilsManagerProvider.get(), analyticsCallApiKeeperProvider.get(), analyticsComponentsProvider.get(), analyticsFunctionsProvider.get(), analyticsSentryProvider.get());
  }

  public static AnalyticsManager_Factory create(Provider<AnalyticsBuffer> bufferProvider,
      Provider<Storage> storageProvider, Provider<UtilsManager> utilsManagerProvider,
      Provider<AnalyticsCallApiKeeper> analyticsCallApiKeeperProvider,
      Provider<Map<String, AnalyticsComponent>> analyticsComponentsProvider,
      Provider<Map<String, AnalyticsFunctions>> analyticsFunctionsProvider,
      Provider<AnalyticsSentry> analyticsSentryProvider) {
    return new AnalyticsManager_Factory(bufferProvider, storageProvider, utilsManagerProvider, analyticsCallApiKeeperProvider, analyticsComponentsProvider, analyticsFunctionsProvider, analyticsSentryProvider);
  }

  /**
   * Takes already-built dependencies, so a manager can be constructed without any providers.
   */
  public static AnalyticsManager newInstance(AnalyticsBuffer buffer, Storage storage,
      UtilsManager utilsManager, AnalyticsCallApiKeeper analyticsCallApiKeeper,
      Map<String, AnalyticsComponent> analyticsComponents,
      Map<String, AnalyticsFunctions> analyticsFunctions, AnalyticsSentry analyticsSentry) {
    return new AnalyticsManager(buffer, storage, utilsManager, analyticsCallApiKeeper, analyticsComponents, analyticsFunctions, analyticsSentry);
  }
}
