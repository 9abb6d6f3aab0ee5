/*
 * Wraps AuthorizeModule.getFirebaseDatabaseUtils in a Dagger Factory, letting injection code
 * obtain the utilities through get() or through the static helper without a factory instance.
 */
package com.fensavik.authorize.di.module;

import com.fensavik.authorize.firebase.database.FirebaseDatabaseUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetFirebaseDatabaseUtilsFactory implements Factory<FirebaseDatabaseUtils> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetFirebaseDatabaseUtilsFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabaseUtils get() {
    return getFirebaseDatabaseUtils(module);
  }

  public static AuthorizeModule_GetFirebaseDatabaseUtilsFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetFirebaseDatabaseUtilsFactory(module);
  }

  /**
   * Asks the module on each call; a null result throws NullPointerException with this message, so
   * consumers always receive a non-null object.
   */
  public static FirebaseDatabaseUtils getFirebaseDatabaseUtils(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getFirebaseDatabaseUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
