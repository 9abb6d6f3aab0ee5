/*
 * Builds a CrashReportManager from a Context, a ReportConfig and a UtilsManager. create stores the
 * three providers, and each get() resolves them in that order and passes them to newInstance. A
 * separate CrashReportManager results every time.
 */
package com.fensavik.base.report;

import android.content.Context;

import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CrashReportManager_Factory implements Factory<CrashReportManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ReportConfig> reportConfigProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private CrashReportManager_Factory(Provider<Context> contextProvider,
      Provider<ReportConfig> reportConfigProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    this.contextProvider = contextProvider;
    this.reportConfigProvider = reportConfigProvider;
    this.utilsManagerProvider = utilsManagerProvider;
  }

  @Override
  public CrashReportManager get() {
    // All three providers are asked on every call. If the ReportConfig provider builds a new
    // config each time, every CrashReportManager also gets its own ReportConfig.
    return newInstance(contextProvider.get(), reportConfigProvider.get(), utilsManagerProvider.get());
  }

  public static CrashReportManager_Factory create(Provider<Context> contextProvider,
      Provider<ReportConfig> reportConfigProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    return new CrashReportManager_Factory(contextProvider, reportConfigProvider, utilsManagerProvider);
  }

  public static CrashReportManager newInstance(Context context, ReportConfig reportConfig,
      UtilsManager utilsManager) {
    return new CrashReportManager(context, reportConfig, utilsManager);
  }
}
