/*
 * Provides the AnalyticsBuffer that BaseModule builds. get calls the static getAnalyticsBuffer on
 * each request, and this class keeps no copy, so any reuse of one buffer depends on the module
 * itself.
 */
package com.fensavik.base.di.modules;

import com.fensavik.base.analytics.utils.AnalyticsBuffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_GetAnalyticsBufferFactory implements Factory<AnalyticsBuffer> {
  private final BaseModule module;

  private BaseModule_GetAnalyticsBufferFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsBuffer get() {
    return getAnalyticsBuffer(module);
  }

  public static BaseModule_GetAnalyticsBufferFactory create(BaseModule module) {
    return new BaseModule_GetAnalyticsBufferFactory(module);
  }

  public static AnalyticsBuffer getAnalyticsBuffer(BaseModule module) {
    // A null buffer from the module fails immediately with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getAnalyticsBuffer());
  }
}
