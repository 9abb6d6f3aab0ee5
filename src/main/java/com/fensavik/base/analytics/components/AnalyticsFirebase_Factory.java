/*
 * Supplies AnalyticsFirebase components from just two dependencies, an AnalyticsFirebaseMethods
 * helper and the UtilsManager. create wraps the two providers, and each get resolves both and
 * hands them to newInstance, which calls the constructor.
 */
package com.fensavik.base.analytics.components;

import com.fensavik.base.analytics.utils.AnalyticsFirebaseMethods;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticsFirebase_Factory implements Factory<AnalyticsFirebase> {
  private final Provider<AnalyticsFirebaseMethods> analyticsFirebaseMethodsProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private AnalyticsFirebase_Factory(
      Provider<AnalyticsFirebaseMethods> analyticsFirebaseMethodsProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    this.analyticsFirebaseMethodsProvider = analyticsFirebaseMethodsProvider;
    this.utilsManagerProvider = utilsManagerProvider;
  }

  @Override
  public AnalyticsFirebase get() {
    // Both providers are asked again on every call, so each AnalyticsFirebase is a new object
    // holding whatever those providers return at that time.
    return newInstance(analyticsFirebaseMethodsProvider.get(), utilsManagerProvider.get());
  }

  public static AnalyticsFirebase_Factory create(
      Provider<AnalyticsFirebaseMethods> analyticsFirebaseMethodsProvider,
      Provider<UtilsManager> utilsManagerProvider) {
    return new AnalyticsFirebase_Factory(analyticsFirebaseMethodsProvider, utilsManagerProvider);
  }

  public static AnalyticsFirebase newInstance(
      AnalyticsFirebaseMethods analyticsFirebaseMethods, UtilsManager utilsManager) {
    // No null checks are made; both arguments go through as given.
    return new AnalyticsFirebase(analyticsFirebaseMethods, utilsManager);
  }
}
