/*
 * Builds ApiManager objects from seven providers: the parameters, the config downloader and five
 * executors. Callers get a factory through create, because the constructor is private, and then
 * call get, which asks every provider for a value and passes the results to newInstance in
 * constructor order. newInstance can also be called directly with ready-made dependencies,
 * bypassing the providers. The factory holds no state beyond the provider references, so whether
 * repeated get calls share dependencies depends only on what the providers return.
 */
package com.fensavik.api;

import com.fensavik.api.internal.ApiParameters;
import com.fensavik.api.internal.executors.AnalyticsExecutor;
import com.fensavik.api.internal.executors.AuthExecutor;
import com.fensavik.api.internal.executors.BillingExecutor;
import com.fensavik.api.internal.executors.ConfigDownloader;
import com.fensavik.api.internal.executors.DataExecutor;
import com.fensavik.api.internal.executors.SkinColorsExecutor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApiManager_Factory implements Factory<ApiManager> {
  /**
   * Providers are stored instead of values, so each dependency is resolved again on every get call
   * rather than once when the factory is created.
   */
  private final Provider<ApiParameters> parametersProvider;

  private final Provider<ConfigDownloader> configDownloaderProvider;

  private final Provider<AuthExecutor> authExecutorProvider;

  private final Provider<AnalyticsExecutor> analyticsExecutorProvider;

  private final Provider<BillingExecutor> billingExecutorProvider;

  private final Provider<DataExecutor> dataExecutorProvider;

  private final Provider<SkinColorsExecutor> skinColorsExecutorProvider;

  private ApiManager_Factory(
      Provider<ApiParameters> parametersProvider,
      Provider<ConfigDownloader> configDownloaderProvider,
      Provider<AuthExecutor> authExecutorProvider,
      Provider<AnalyticsExecutor> analyticsExecutorProvider,
      Provider<BillingExecutor> billingExecutorProvider,
      Provider<DataExecutor> dataExecutorProvider,
      Provider<SkinColorsExecutor> skinColorsExecutorProvider) {
    this.parametersProvider = parametersProvider;
    this.configDownloaderProvider = configDownloaderProvider;
    this.authExecutorProvider = authExecutorProvider;
    this.analyticsExecutorProvider = analyticsExecutorProvider;
    this.billingExecutorProvider = billingExecutorProvider;
    this.dataExecutorProvider = dataExecutorProvider;
    this.skinColorsExecutorProvider = skinColorsExecutorProvider;
  }

  @Override
  public ApiManager get() {
    // Each provider is asked exactly once per call, in declaration order from parameters to skin
    // colors; a provider that throws stops the build before ApiManager is constructed.
    return newInstance(
        parametersProvider.get(),
        configDownloaderProvider.get(),
        authExecutorProvider.get(),
        analyticsExecutorProvider.get(),
        billingExecutorProvider.get(),
        dataExecutorProvider.get(),
        skinColorsExecutorProvider.get());
  }

  public static ApiManager_Factory create(
      Provider<ApiParameters> parametersProvider,
      Provider<ConfigDownloader> configDownloaderProvider,
      Provider<AuthExecutor> authExecutorProvider,
      Provider<AnalyticsExecutor> analyticsExecutorProvider,
      Provider<BillingExecutor> billingExecutorProvider,
      Provider<DataExecutor> dataExecutorProvider,
      Provider<SkinColorsExecutor> skinColorsExecutorProvider) {
    return new ApiManager_Factory(parametersProvider, configDownloaderProvider, authExecutorProvider, analyticsExecutorProvider, billingExecutorProvider, dataExecutorProvider, skinColorsExecutorProvider);
  }

  /**
   * Direct constructor call that does no null checks of its own; the arguments reach ApiManager
   * unchanged and in the same order.
   */
  public static ApiManager newInstance(ApiParameters parameters,
      ConfigDownloader configDownloader, AuthExecutor authExecutor,
      AnalyticsExecutor analyticsExecutor, BillingExecutor billingExecutor,
      DataExecutor dataExecutor, SkinColorsExecutor skinColorsExecutor) {
    return new ApiManager(parameters, configDownloader, authExecutor, analyticsExecutor, billingExecutor, dataExecutor, skinColorsExecutor);
  }
}
