/*
 * Creates an AndroidBillingClient from a Context and a BillingUtils, both taken from providers
 * when get() is called rather than when the factory is built. Each get() constructs a new client,
 * and newInstance does the same construction for callers that hold the two values directly.
 */
package com.fensavik.billing.internal.google;

import android.content.Context;

import com.fensavik.billing.internal.BillingUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidBillingClient_Factory implements Factory<AndroidBillingClient> {
  private final Provider<Context> contextProvider;

  private final Provider<BillingUtils> billingUtilsProvider;

  public AndroidBillingClient_Factory(Provider<Context> contextProvider,
      Provider<BillingUtils> billingUtilsProvider) {
    this.contextProvider = contextProvider;
    this.billingUtilsProvider = billingUtilsProvider;
  }

  @Override
  public AndroidBillingClient get() {
    // The Context is fetched before the BillingUtils, matching the constructor's parameter order.
    return newInstance(contextProvider.get(), billingUtilsProvider.get());
  }

  public static AndroidBillingClient_Factory create(Provider<Context> contextProvider,
      Provider<BillingUtils> billingUtilsProvider) {
    return new AndroidBillingClient_Factory(contextProvider, billingUtilsProvider);
  }

  public static AndroidBillingClient newInstance(Context context, BillingUtils billingUtils) {
    return new AndroidBillingClient(context, billingUtils);
  }
}
