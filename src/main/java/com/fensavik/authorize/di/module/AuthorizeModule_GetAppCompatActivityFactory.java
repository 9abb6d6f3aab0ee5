/*
 * Wraps AuthorizeModule.getAppCompatActivity in a Dagger Factory, so the activity can be injected
 * through get() or fetched through the static helper.
 */
package com.fensavik.authorize.di.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetAppCompatActivityFactory implements Factory<AppCompatActivity> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetAppCompatActivityFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return getAppCompatActivity(module);
  }

  public static AuthorizeModule_GetAppCompatActivityFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetAppCompatActivityFactory(module);
  }

  /**
   * Reads the activity from the module on each call and throws NullPointerException with this
   * message if it is null.
   */
  public static AppCompatActivity getAppCompatActivity(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getAppCompatActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
