/*
 * Builds BaseManager for Dagger from fourteen providers. They cover the listener, configuration,
 * analytics, crash reports, dialogs, skin, API, log sending, storage, context, referrer catching
 * and utilities. create stores the providers, get draws one value from each, and newInstance
 * passes them to BaseManager in the constructor's order. BaseConfig and Storage can come from
 * BaseConfig_Factory and Storage_Factory, and TokenManager_Factory and SocialNetworkYandex_Factory
 * in turn take a BaseManager, so this class sits under much of the graph.
 */
package com.fensavik.base;

import android.content.Context;

import com.fensavik.api.ApiManager;
import com.fensavik.base.analytics.AnalyticsManager;
import com.fensavik.base.config.ConfigManager;
import com.fensavik.base.dialogs.DialogsManager;
import com.fensavik.base.internal.InternalConfig;
import com.fensavik.base.internal.SkinManager;
import com.fensavik.base.logcat_helper.LogSender;
import com.fensavik.base.observers.ReferrerCatcher;
import com.fensavik.base.report.CrashReportManager;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BaseManager_Factory implements Factory<BaseManager> {
  /**
   * The listener is the first argument handed to BaseManager, and its provider is also the first
   * one queried by get.
   */
  private final Provider<BaseListener> baseListenerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<CrashReportManager> crashReportManagerProvider;

  /**
   * This is the com.fensavik.base.dialogs DialogsManager, a different type from the
   * authorize.dialogs one taken by SocialNetworkVK_Factory and SocialNetworkYandex_Factory.
   */
  private final Provider<DialogsManager> dialogsManagerProvider;

  private final Provider<SkinManager> skinManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<LogSender> logSenderProvider;

  /**
   * BaseConfig is built from a ConfigManager. With BaseConfig_Factory behind this provider, get
   * resolves a ConfigManager twice: once here and once through configManagerProvider.
   */
  private final Provider<BaseConfig> baseConfigProvider;

  private final Provider<InternalConfig> internalConfigProvider;

  /**
   * Storage wraps a Context. Through Storage_Factory it draws that Context from its own provider,
   * which may or may not give the same object as contextProvider below.
   */
  private final Provider<Storage> storageProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ReferrerCatcher> referrerCatcherProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  /**
   * Private, so create is the only entry point. It stores the providers and calls none of them, so
   * no dependency is resolved until get.
   */
  private BaseManager_Factory(Provider<BaseListener> baseListenerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CrashReportManager> crashReportManagerProvider,
      Provider<DialogsManager> dialogsManagerProvider, Provider<SkinManager> skinManagerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<LogSender> logSenderProvider,
      Provider<BaseConfig> baseConfigProvider, Provider<InternalConfig> internalConfigProvider,
      Provider<Storage> storageProvider, Provider<Context> contextProvider,
      Provider<ReferrerCatcher> referrerCatcherProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    this.baseListenerProvider = baseListenerProvider;
    this.configManagerProvider = configManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.crashReportManagerProvider = crashReportManagerProvider;
    this.dialogsManagerProvider = dialogsManagerProvider;
    this.skinManagerProvider = skinManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.logSenderProvider = logSenderProvider;
    this.baseConfigProvider = baseConfigProvider;
    this.internalConfigProvider = internalConfigProvider;
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
    this.referrerCatcherProvider = referrerCatcherProvider;
    this.utilsManagerProvider = utilsManagerProvider;
  }

  @Override
  public BaseManager get() {
    // Arguments are evaluated left to right, so the listener is obtained first and the utils
    // manager last. If any provider throws, those after it are not called and no BaseManager is
    // made. No result is kept, so each call yields a new BaseManager.
    return newInstance(baseListenerProvider.get(), configManagerProvider.get(), analyticsManagerProvider.get(), crashReportManagerProvider.get(), dialogsManagerProvider.get(), skinManagerProvider.get(), apiManagerProvider.get(), logSenderProvider.get(), baseConfigProvider.get(), internalConfigProvider.get(), storageProvider.get(), contextProvider.get(), referrerCatcherProvider.get(), utilsManagerProvider.get());
  }

  public static BaseManager_Factory create(Provider<BaseListener> baseListenerProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CrashReportManager> crashReportManagerProvider,
      Provider<DialogsManager> dialogsManagerProvider, Provider<SkinManager> skinManagerProvider,
      Provider<ApiManager> apiManagerProvider, Provider<LogSender> logSenderProvider,
      Provider<BaseConfig> baseConfigProvider, Provider<InternalConfig> internalConfigProvider,
      Provider<Storage> storageProvider, Provider<Context> contextProvider,
      Provider<ReferrerCatcher> referrerCatcherProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    return new BaseManager_Factory(baseListenerProvider, configManagerProvider, analyticsManagerProvider, crashReportManagerProvider, dialogsManagerProvider, skinManagerProvider, apiManagerProvider, logSenderProvider, baseConfigProvider, internalConfigProvider, storageProvider, contextProvider, referrerCatcherProvider, utilsManagerProvider);
  }

  /**
   * The fourteen parameters all have different types, so the compiler catches a dropped or
   * mistyped argument. Adding a dependency means changing the fields, constructor, create, get and
   * this method together, keeping the BaseManager constructor order.
   */
  public static BaseManager newInstance(BaseListener baseListener, ConfigManager configManager,
      AnalyticsManager analyticsManager, CrashReportManager crashReportManager,
      DialogsManager dialogsManager, SkinManager skinManager, ApiManager apiManager,
      LogSender logSender, BaseConfig baseConfig, InternalConfig internalConfig, Storage storage,
      Context context, ReferrerCatcher referrerCatcher, UtilsManager utilsManager) {
    return new BaseManager(baseListener, configManager, analyticsManager, crashReportManager, dialogsManager, skinManager, apiManager, logSender, baseConfig, internalConfig, storage, context, referrerCatcher, utilsManager);
  }
}
