package com.fensavik.base;

/**
 * Build values of the base module, filled in from pom.xml when the sources are generated.
 */
public final class BuildConfig {
  /** The store the SDK is built for: google, huawei, rustore, samsung or amazon. */
  public static final String FLAVOR = "${store.type}";

  private BuildConfig() {
  }
}
