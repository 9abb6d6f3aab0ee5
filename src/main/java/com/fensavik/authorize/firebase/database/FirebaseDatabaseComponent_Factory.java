/*
 * Dagger factory for FirebaseDatabaseComponent: create keeps the activity and init-listener
 * providers, and get reads both, activity first, and builds a new component through newInstance on
 * every call. newInstance can also be used directly with an existing activity and listener.
 */
package com.fensavik.authorize.firebase.database;

import androidx.appcompat.app.AppCompatActivity;

import com.fensavik.authorize.firebase.database.listeners.InitDatabaseResultListener;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FirebaseDatabaseComponent_Factory implements Factory<FirebaseDatabaseComponent> {
  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<InitDatabaseResultListener> initListenerProvider;

  private FirebaseDatabaseComponent_Factory(Provider<AppCompatActivity> activityProvider,
      Provider<InitDatabaseResultListener> initListenerProvider) {
    this.activityProvider = activityProvider;
    this.initListenerProvider = initListenerProvider;
  }

  @Override
  public FirebaseDatabaseComponent get() {
    // No instance is cached here, so two get calls yield two components, each bound to whatever
    // activity and listener the providers return at that moment.
    return newInstance(activityProvider.get(), initListenerProvider.get());
  }

  public static FirebaseDatabaseComponent_Factory create(
      Provider<AppCompatActivity> activityProvider,
      Provider<InitDatabaseResultListener> initListenerProvider) {
    return new FirebaseDatabaseComponent_Factory(activityProvider, initListenerProvider);
  }

  public static FirebaseDatabaseComponent newInstance(AppCompatActivity activity,
      InitDatabaseResultListener initListener) {
    return new FirebaseDatabaseComponent(activity, initListener);
  }
}
