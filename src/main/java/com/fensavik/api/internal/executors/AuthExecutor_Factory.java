/*
 * Dagger factory for AuthExecutor: get pulls an AuthService from the stored provider on each call
 * and forwards it to newInstance, which simply invokes the constructor.
 */
package com.fensavik.api.internal.executors;

import com.fensavik.api.internal.net_services.AuthService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthExecutor_Factory implements Factory<AuthExecutor> {
  private final Provider<AuthService> authServiceProvider;

  private AuthExecutor_Factory(Provider<AuthService> authServiceProvider) {
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public AuthExecutor get() {
    return newInstance(authServiceProvider.get());
  }

  public static AuthExecutor_Factory create(Provider<AuthService> authServiceProvider) {
    return new AuthExecutor_Factory(authServiceProvider);
  }

  /**
   * Callable without a factory when an AuthService is already at hand.
   */
  public static AuthExecutor newInstance(AuthService authService) {
    return new AuthExecutor(authService);
  }
}
