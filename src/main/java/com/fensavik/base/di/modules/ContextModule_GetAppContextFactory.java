/*
 * Derives a Context from the AppCompatActivity that activityProvider supplies, using
 * ContextModule.getAppContext. The activity is fetched each time get runs, so this binding needs
 * the activity binding to resolve first. The resulting context is checked for null before it is
 * returned.
 */
package com.fensavik.base.di.modules;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContextModule_GetAppContextFactory implements Factory<Context> {
  private final ContextModule module;

  private final Provider<AppCompatActivity> activityProvider;

  private ContextModule_GetAppContextFactory(ContextModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Context get() {
    return getAppContext(module, activityProvider.get());
  }

  public static ContextModule_GetAppContextFactory create(ContextModule module,
      Provider<AppCompatActivity> activityProvider) {
    // create only stores its arguments; no provider is invoked until get is called.
    return new ContextModule_GetAppContextFactory(module, activityProvider);
  }

  public static Context getAppContext(ContextModule module, AppCompatActivity activity) {
    // A null context from the module raises a NullPointerException here instead of failing later
    // in whatever code uses the context.
    return Preconditions.checkNotNullFromProvides(module.getAppContext(activity));
  }
}
