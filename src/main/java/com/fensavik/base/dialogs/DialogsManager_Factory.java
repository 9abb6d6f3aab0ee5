/*
 * Builds DialogsManager objects from six providers: create stores them, and each get() resolves
 * every provider once and hands the results, in constructor order, to newInstance, which calls new
 * DialogsManager. Nothing is cached here, so every get() yields a fresh DialogsManager. Whether
 * its dependencies are shared depends only on the providers passed in.
 */
package com.fensavik.base.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import com.fensavik.base.BaseConfig;
import com.fensavik.base.Storage;
import com.fensavik.base.analytics.AnalyticsManager;
import com.fensavik.utils.UtilsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DialogsManager_Factory implements Factory<DialogsManager> {
  /**
   * Providers are kept unresolved, so building the factory does no work on its dependencies until
   * get() is called.
   */
  private final Provider<BaseConfig> baseConfigProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UtilsManager> utilsManagerProvider;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<DialogsUtils> dialogsUtilsProvider;

  /**
   * Private, so create is the only way in. No provider is checked for null, so a null one fails
   * with a NullPointerException only when get() uses it.
   */
  private DialogsManager_Factory(Provider<BaseConfig> baseConfigProvider,
      Provider<Storage> storageProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<AppCompatActivity> activityProvider,
      Provider<DialogsUtils> dialogsUtilsProvider) {
    this.baseConfigProvider = baseConfigProvider;
    this.storageProvider = storageProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.utilsManagerProvider = utilsManagerProvider;
    this.activityProvider = activityProvider;
    this.dialogsUtilsProvider = dialogsUtilsProvider;
  }

  @Override
  public DialogsManager get() {
    // Java evaluates the arguments left to right, so providers are asked in field order, from the
    // config to the dialogs utils. If one throws, the later providers are never asked.
    return newInstance(baseConfigProvider.get(), storageProvider.get(), analyticsManagerProvider.get(), utilsManagerProvider.get(), activityProvider.get(), dialogsUtilsProvider.get());
  }

  public static DialogsManager_Factory create(Provider<BaseConfig> baseConfigProvider,
      Provider<Storage> storageProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UtilsManager> utilsManagerProvider, Provider<AppCompatActivity> activityProvider,
      Provider<DialogsUtils> dialogsUtilsProvider) {
    return new DialogsManager_Factory(baseConfigProvider, storageProvider, analyticsManagerProvider, utilsManagerProvider, activityProvider, dialogsUtilsProvider);
  }

  /**
   * Lets code that already holds the six values build a DialogsManager without providers. The
   * parameter types all differ, so passing them in the wrong order fails to compile.
   */
  public static DialogsManager newInstance(BaseConfig baseConfig, Storage storage,
      AnalyticsManager analyticsManager, UtilsManager utilsManager,
      AppCompatActivity activity, DialogsUtils dialogsUtils) {
    return new DialogsManager(baseConfig, storage, analyticsManager, utilsManager, activity, dialogsUtils);
  }
}
