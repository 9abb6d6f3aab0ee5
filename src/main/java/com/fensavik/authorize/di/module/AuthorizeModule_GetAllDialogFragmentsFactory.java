/*
 * Wraps AuthorizeModule.getAllDialogFragments in a Dagger Factory, so injection code can obtain
 * the array through get() or through the static helper.
 */
package com.fensavik.authorize.di.module;

import androidx.fragment.app.DialogFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizeModule_GetAllDialogFragmentsFactory implements Factory<DialogFragment[]> {
  private final AuthorizeModule module;

  private AuthorizeModule_GetAllDialogFragmentsFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public DialogFragment[] get() {
    return getAllDialogFragments(module);
  }

  public static AuthorizeModule_GetAllDialogFragmentsFactory create(AuthorizeModule module) {
    return new AuthorizeModule_GetAllDialogFragmentsFactory(module);
  }

  /**
   * Calls the module on each request; a null array throws NullPointerException with this message
   * instead of reaching the caller.
   */
  public static DialogFragment[] getAllDialogFragments(AuthorizeModule instance) {
    return Preconditions.checkNotNull(instance.getAllDialogFragments(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
