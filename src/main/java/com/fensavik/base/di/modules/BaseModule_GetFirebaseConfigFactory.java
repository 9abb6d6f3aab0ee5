/*
 * Supplies the FirebaseConfig built by BaseModule. Each get call reaches the module through the
 * static getFirebaseConfig, and nothing is cached in this class.
 */
package com.fensavik.base.di.modules;

import com.fensavik.base.config.internal.FirebaseConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_GetFirebaseConfigFactory implements Factory<FirebaseConfig> {
  private final BaseModule module;

  private BaseModule_GetFirebaseConfigFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseConfig get() {
    return getFirebaseConfig(module);
  }

  public static BaseModule_GetFirebaseConfigFactory create(BaseModule module) {
    return new BaseModule_GetFirebaseConfigFactory(module);
  }

  public static FirebaseConfig getFirebaseConfig(BaseModule module) {
    // If the module returns null, a NullPointerException is raised here rather than later, when
    // the config is used.
    return Preconditions.checkNotNullFromProvides(module.getFirebaseConfig());
  }
}
