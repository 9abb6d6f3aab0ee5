/*
 * Builds AndroidBillingClient for Dagger from a Context and a BillingUtils. create wraps the two
 * providers, and get pulls one value from each and hands them to newInstance, which calls the
 * constructor. newInstance can also be called on its own to build the client from ready objects
 * without any providers.
 */
package com.fensavik.billing.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidBillingClient_Factory implements Factory<AndroidBillingClient> {
  private final Provider<Context> contextProvider;

  private final Provider<BillingUtils> billingUtilsProvider;

  private AndroidBillingClient_Factory(Provider<Context> contextProvider,
      Provider<BillingUtils> billingUtilsProvider) {
    this.contextProvider = contextProvider;
    this.billingUtilsProvider = billingUtilsProvider;
  }

  @Override
  public AndroidBillingClient get() {
    return newInstance(contextProvider.get(), billingUtilsProvider.get());
  }

  public static AndroidBillingClient_Factory create(Provider<Context> contextProvider,
      Provider<BillingUtils> billingUtilsProvider) {
    return new AndroidBillingClient_Factory(contextProvider, billingUtilsProvider);
  }

  public static AndroidBillingClient newInstance(Context context, BillingUtils BillingUtils) {
    return new AndroidBillingClient(context, BillingUtils);
  }
}
