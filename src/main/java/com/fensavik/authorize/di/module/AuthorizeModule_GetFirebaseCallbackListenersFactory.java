/*
 * Wraps AuthorizeModule.getFirebaseCallbackListeners in a Dagger Factory; get() and the static
 * helper both read the module on each call, so the factory keeps nothing beyond the module.
 */
package com.fensavik.authorize.di.module;

import com.fensavik.authorize.firebase.FirebaseCallbackListeners;

import dagger.internal.Factory;

public final class AuthorizeModule_GetFirebaseCallbackListenersFactory implements Factory<FirebaseCallbackListeners> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetFirebaseCallbackListenersFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public FirebaseCallbackListeners get() {
    return getFirebaseCallbackListeners(module);
  }

  public static AuthorizeModule_GetFirebaseCallbackListenersFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetFirebaseCallbackListenersFactory(module);
  }

  /**
   * Returns the module's value unchecked, so null can be injected.
   */
  public static FirebaseCallbackListeners getFirebaseCallbackListeners(AuthorizeModule instance) {
    return instance.getFirebaseCallbackListeners();
  }
}
