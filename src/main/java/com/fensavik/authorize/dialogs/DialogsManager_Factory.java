/*
 * Builds DialogsManager objects for Dagger. create wraps nine providers in a factory, and each get
 * call pulls one value from every provider and passes them, in constructor order, to newInstance,
 * which runs the DialogsManager constructor. The factory keeps no instance, so every get returns a
 * new DialogsManager. Whether the dialog array, activity or managers are shared between those
 * objects depends on what the providers return. newInstance can also be called directly with ready
 * values, which skips the providers.
 */
package com.fensavik.authorize.dialogs;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.fensavik.authorize.AuthorizeListener;
import com.fensavik.authorize.account.AccountManager;
import com.fensavik.authorize.token.TokenManager;
import com.fensavik.base.BaseManager;
import com.fensavik.base.Storage;
import com.fensavik.base.internal.StoreType;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DialogsManager_Factory implements Factory<DialogsManager> {
  /**
   * The array reference from this provider goes straight to the constructor, and nothing here
   * copies it or checks its length, so an empty or null array reaches DialogsManager unchanged.
   */
  private final Provider<DialogFragment[]> dialogsFragmentProvider;

  private final Provider<BaseManager> baseManagerProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AuthorizeListener> authorizeListenerProvider;

  private final Provider<StoreType> storeTypeProvider;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<DialogsUtils> dialogsUtilsProvider;

  /**
   * The constructor is private, so instances come only from create. The nine final fields are set
   * once here with no null checks, so a null provider fails only later, when get runs.
   */
  private DialogsManager_Factory(Provider<DialogFragment[]> dialogsFragmentProvider,
      Provider<BaseManager> baseManagerProvider, Provider<Storage> storageProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<AccountManager> accountManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider, Provider<StoreType> storeTypeProvider,
      Provider<AppCompatActivity> activityProvider,
      Provider<DialogsUtils> dialogsUtilsProvider) {
    this.dialogsFragmentProvider = dialogsFragmentProvider;
    this.baseManagerProvider = baseManagerProvider;
    this.storageProvider = storageProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.authorizeListenerProvider = authorizeListenerProvider;
    this.storeTypeProvider = storeTypeProvider;
    this.activityProvider = activityProvider;
    this.dialogsUtilsProvider = dialogsUtilsProvider;
  }

  @Override
  public DialogsManager get() {
    // Providers are queried left to right in constructor parameter order, and a provider that
    // throws stops the build before any DialogsManager is made. If the DialogsManager constructor
    // signature changes, this list, create and newInstance must change with it.
    return newInstance(dialogsFragmentProvider.get(), baseManagerProvider.get(), storageProvider.get(), tokenManagerProvider.get(), accountManagerProvider.get(), authorizeListenerProvider.get(), storeTypeProvider.get(), activityProvider.get(), dialogsUtilsProvider.get());
  }

  public static DialogsManager_Factory create(
      Provider<DialogFragment[]> dialogsFragmentProvider, Provider<BaseManager> baseManagerProvider,
      Provider<Storage> storageProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AuthorizeListener> authorizeListenerProvider,
      Provider<StoreType> storeTypeProvider, Provider<AppCompatActivity> activityProvider,
      Provider<DialogsUtils> dialogsUtilsProvider) {
    return new DialogsManager_Factory(dialogsFragmentProvider, baseManagerProvider, storageProvider, tokenManagerProvider, accountManagerProvider, authorizeListenerProvider, storeTypeProvider, activityProvider, dialogsUtilsProvider);
  }

  public static DialogsManager newInstance(DialogFragment[] dialogsFragment,
      BaseManager baseManager, Storage storage, TokenManager tokenManager,
      AccountManager accountManager, AuthorizeListener authorizeListener, StoreType storeType,
      AppCompatActivity activity, DialogsUtils dialogsUtils) {
    return new DialogsManager(dialogsFragment, baseManager, storage, tokenManager, accountManager, authorizeListener, storeType, activity, dialogsUtils);
  }
}
