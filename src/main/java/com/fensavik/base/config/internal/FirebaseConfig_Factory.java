/*
 * Supplies dependency-free FirebaseConfig objects through one shared factory.
 */
package com.fensavik.base.config.internal;

import dagger.internal.Factory;

public final class FirebaseConfig_Factory implements Factory<FirebaseConfig> {
  @Override
  public FirebaseConfig get() {
    return newInstance();
  }

  public static FirebaseConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseConfig newInstance() {
    return new FirebaseConfig();
  }

  /**
   * The JVM creates the shared factory on first use by create(), once and thread-safely, through
   * this holder class.
   */
  private static final class InstanceHolder {
    static final FirebaseConfig_Factory INSTANCE = new FirebaseConfig_Factory();
  }
}
