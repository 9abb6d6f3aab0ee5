/*
 * Builds a SkinManager from five providers: a Context, the base config, a crash report manager,
 * the API manager and a load-result listener. create captures the providers, and each get()
 * resolves all five and passes them to newInstance, which calls the SkinManager constructor. No
 * result is cached, so each get() makes a separate SkinManager.
 */
package com.fensavik.base.internal;

import android.content.Context;

import com.fensavik.api.ApiManager;
import com.fensavik.base.BaseConfig;
import com.fensavik.base.interfaces.SkinManagerLoadResultListener;
import com.fensavik.base.report.CrashReportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SkinManager_Factory implements Factory<SkinManager> {
  private final Provider<Context> contextProvider;

  private final Provider<BaseConfig> baseConfigProvider;

  private final Provider<CrashReportManager> crashReportManagerProvider;

  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<SkinManagerLoadResultListener> loadResultListenerProvider;

  /**
   * Private, so create is the only entry point. Arguments are stored without null checks, so a
   * missing provider surfaces only at get().
   */
  private SkinManager_Factory(Provider<Context> contextProvider,
      Provider<BaseConfig> baseConfigProvider,
      Provider<CrashReportManager> crashReportManagerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<SkinManagerLoadResultListener> loadResultListenerProvider) {
    this.contextProvider = contextProvider;
    this.baseConfigProvider = baseConfigProvider;
    this.crashReportManagerProvider = crashReportManagerProvider;
    this.apiManagerProvider = apiManagerProvider;
    this.loadResultListenerProvider = loadResultListenerProvider;
  }

  @Override
  public SkinManager get() {
    // The arguments are resolved left to right, so the Context is fetched first and the listener
    // last. An exception from any provider stops the call before SkinManager is built.
    return newInstance(contextProvider.get(), baseConfigProvider.get(), crashReportManagerProvider.get(), apiManagerProvider.get(), loadResultListenerProvider.get());
  }

  public static SkinManager_Factory create(Provider<Context> contextProvider,
      Provider<BaseConfig> baseConfigProvider,
      Provider<CrashReportManager> crashReportManagerProvider,
      Provider<ApiManager> apiManagerProvider,
      Provider<SkinManagerLoadResultListener> loadResultListenerProvider) {
    return new SkinManager_Factory(contextProvider, baseConfigProvider, crashReportManagerProvider, apiManagerProvider, loadResultListenerProvider);
  }

  /**
   * To add a SkinManager dependency, the field, constructor, create, get and this method must each
   * gain it in the same position.
   */
  public static SkinManager newInstance(Context context, BaseConfig baseConfig,
      CrashReportManager crashReportManager, ApiManager apiManager,
      SkinManagerLoadResultListener loadResultListener) {
    return new SkinManager(context, baseConfig, crashReportManager, apiManager, loadResultListener);
  }
}
