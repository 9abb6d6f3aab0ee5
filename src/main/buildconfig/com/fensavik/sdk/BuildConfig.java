package com.fensavik.sdk;

/**
 * Build values of the SDK facade, filled in from pom.xml when the sources are generated.
 */
public final class BuildConfig {
  /** The store the SDK is built for: google, huawei, rustore, samsung or amazon. */
  public static final String STORE_TYPE = "${store.type}";

  private BuildConfig() {
  }
}
