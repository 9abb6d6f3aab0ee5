/*
 * Dagger factory for FirebaseDynamicLinksComponent: create keeps providers for the activity and
 * the BaseManager, and get reads them in that order and builds a new component with newInstance on
 * each call.
 */
package com.fensavik.authorize.firebase.dynamiclinks;

import androidx.appcompat.app.AppCompatActivity;

import com.fensavik.base.BaseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FirebaseDynamicLinksComponent_Factory implements Factory<FirebaseDynamicLinksComponent> {
  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private FirebaseDynamicLinksComponent_Factory(Provider<AppCompatActivity> activityProvider,
      Provider<BaseManager> baseManagerProvider) {
    this.activityProvider = activityProvider;
    this.baseManagerProvider = baseManagerProvider;
  }

  @Override
  public FirebaseDynamicLinksComponent get() {
    // A fresh component is built on every call, so any state it holds is not shared between two
    // get results unless the surrounding graph caches this factory.
    return newInstance(activityProvider.get(), baseManagerProvider.get());
  }

  public static FirebaseDynamicLinksComponent_Factory create(
      Provider<AppCompatActivity> activityProvider, Provider<BaseManager> baseManagerProvider) {
    return new FirebaseDynamicLinksComponent_Factory(activityProvider, baseManagerProvider);
  }

  public static FirebaseDynamicLinksComponent newInstance(AppCompatActivity activity,
      BaseManager baseManager) {
    return new FirebaseDynamicLinksComponent(activity, baseManager);
  }
}
