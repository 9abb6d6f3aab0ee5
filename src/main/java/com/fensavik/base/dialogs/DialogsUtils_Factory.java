/*
 * Builds a DialogsUtils from a provided DialogFragment array, asking the provider again on every
 * get().
 */
package com.fensavik.base.dialogs;

import androidx.fragment.app.DialogFragment;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DialogsUtils_Factory implements Factory<DialogsUtils> {
  private final Provider<DialogFragment[]> dialogsFragmentProvider;

  private DialogsUtils_Factory(Provider<DialogFragment[]> dialogsFragmentProvider) {
    this.dialogsFragmentProvider = dialogsFragmentProvider;
  }

  @Override
  public DialogsUtils get() {
    return newInstance(dialogsFragmentProvider.get());
  }

  public static DialogsUtils_Factory create(Provider<DialogFragment[]> dialogsFragmentProvider) {
    return new DialogsUtils_Factory(dialogsFragmentProvider);
  }

  /**
   * The array reference goes straight to the DialogsUtils constructor. Nothing here copies it or
   * checks it for null or for being empty.
   */
  public static DialogsUtils newInstance(DialogFragment[] dialogsFragment) {
    return new DialogsUtils(dialogsFragment);
  }
}
