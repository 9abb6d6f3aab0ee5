/*
 * Provides the CrashReportManager from BaseModule. get goes through the static
 * getCrashReportManager, which callers can also use directly with any module instance.
 */
package com.fensavik.base.di.modules;

import com.fensavik.base.report.CrashReportManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_GetCrashReportManagerFactory implements Factory<CrashReportManager> {
  private final BaseModule module;

  private BaseModule_GetCrashReportManagerFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public CrashReportManager get() {
    return getCrashReportManager(module);
  }

  public static BaseModule_GetCrashReportManagerFactory create(BaseModule module) {
    return new BaseModule_GetCrashReportManagerFactory(module);
  }

  public static CrashReportManager getCrashReportManager(BaseModule module) {
    // checkNotNullFromProvides turns a null manager into an immediate NullPointerException, which
    // keeps null out of every injection site.
    return Preconditions.checkNotNullFromProvides(module.getCrashReportManager());
  }
}
