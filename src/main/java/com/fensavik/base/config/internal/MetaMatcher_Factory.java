/*
 * Supplies MetaMatcher objects to the injection graph, building each one from a Context resolved
 * through the held provider.
 */
package com.fensavik.base.config.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MetaMatcher_Factory implements Factory<MetaMatcher> {
  private final Provider<Context> appContextProvider;

  private MetaMatcher_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MetaMatcher get() {
    // Builds a new MetaMatcher per call, and the Context is fetched again each time rather than
    // kept.
    return newInstance(appContextProvider.get());
  }

  public static MetaMatcher_Factory create(Provider<Context> appContextProvider) {
    return new MetaMatcher_Factory(appContextProvider);
  }

  public static MetaMatcher newInstance(Context appContext) {
    return new MetaMatcher(appContext);
  }
}
