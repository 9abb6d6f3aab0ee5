/*
 * Builds SupportManager for Dagger from a map of SupportFunction values keyed by String. get asks
 * the provider for the map on each call, and newInstance hands it to the constructor.
 */
package com.fensavik.authorize.support;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Map;

public final class SupportManager_Factory implements Factory<SupportManager> {
  private final Provider<Map<String, SupportFunction>> supportFunctionComponentsProvider;

  private SupportManager_Factory(
      Provider<Map<String, SupportFunction>> supportFunctionComponentsProvider) {
    this.supportFunctionComponentsProvider = supportFunctionComponentsProvider;
  }

  @Override
  public SupportManager get() {
    return newInstance(supportFunctionComponentsProvider.get());
  }

  public static SupportManager_Factory create(
      Provider<Map<String, SupportFunction>> supportFunctionComponentsProvider) {
    return new SupportManager_Factory(supportFunctionComponentsProvider);
  }

  public static SupportManager newInstance(
      Map<String, SupportFunction> supportFunctionComponents) {
    // The factory passes the map reference as it receives it, without copying or filtering the
    // entries.
    return new SupportManager(supportFunctionComponents);
  }
}
