/*
 * Dagger factory for DialogsUtils: create stores the provider of the dialog fragment array, and
 * each get asks that provider once and hands the array to newInstance, which constructs a new
 * DialogsUtils every time.
 */
package com.fensavik.authorize.dialogs;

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

  public static DialogsUtils_Factory create(
      Provider<DialogFragment[]> dialogsFragmentProvider) {
    return new DialogsUtils_Factory(dialogsFragmentProvider);
  }

  public static DialogsUtils newInstance(DialogFragment[] dialogsFragment) {
    return new DialogsUtils(dialogsFragment);
  }
}
