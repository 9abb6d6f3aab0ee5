/*
 * Exposes the DialogFragment array from BaseModule as an injectable value. get forwards to the
 * static getAllDialogFragments, which callers can also invoke directly with a module.
 */
package com.fensavik.base.di.modules;

import androidx.fragment.app.DialogFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_GetAllDialogFragmentsFactory implements Factory<DialogFragment[]> {
  private final BaseModule module;

  private BaseModule_GetAllDialogFragmentsFactory(BaseModule module) {
    this.module = module;
  }

  @Override
  public DialogFragment[] get() {
    return getAllDialogFragments(module);
  }

  public static BaseModule_GetAllDialogFragmentsFactory create(BaseModule module) {
    return new BaseModule_GetAllDialogFragmentsFactory(module);
  }

  public static DialogFragment[] getAllDialogFragments(BaseModule module) {
    // Only a null array is rejected here. An empty array, or one that holds null elements, passes
    // through unchanged.
    return Preconditions.checkNotNullFromProvides(module.getAllDialogFragments());
  }
}
