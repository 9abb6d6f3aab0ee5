/*
 * Supplies AnalyticsFirebaseMethods objects to the injection graph, constructing each one from a
 * Context pulled from the held provider.
 */
package com.fensavik.base.analytics.utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsFirebaseMethods_Factory implements Factory<AnalyticsFirebaseMethods> {
  private final Provider<Context> contextProvider;

  private AnalyticsFirebaseMethods_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsFirebaseMethods get() {
    // Creates a new instance per call. In the base component this factory is not wrapped in
    // DoubleCheck, so each get there yields a distinct object.
    return newInstance(contextProvider.get());
  }

  public static AnalyticsFirebaseMethods_Factory create(Provider<Context> contextProvider) {
    return new AnalyticsFirebaseMethods_Factory(contextProvider);
  }

  public static AnalyticsFirebaseMethods newInstance(Context context) {
    return new AnalyticsFirebaseMethods(context);
  }
}
