/*
 * Builds a LogSender from a Context and a DialogsManager, resolving both providers again on every
 * get() and creating a new LogSender each time.
 */
package com.fensavik.base.logcat_helper;

import android.content.Context;

import com.fensavik.base.dialogs.DialogsManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogSender_Factory implements Factory<LogSender> {
  private final Provider<Context> contextProvider;

  private final Provider<DialogsManager> dialogsManagerProvider;

  private LogSender_Factory(Provider<Context> contextProvider,
      Provider<DialogsManager> dialogsManagerProvider) {
    this.contextProvider = contextProvider;
    this.dialogsManagerProvider = dialogsManagerProvider;
  }

  @Override
  public LogSender get() {
    // The Context is resolved before the DialogsManager. If the DialogsManager provider creates
    // instances rather than reusing one, each LogSender gets its own DialogsManager.
    return newInstance(contextProvider.get(), dialogsManagerProvider.get());
  }

  public static LogSender_Factory create(Provider<Context> contextProvider,
      Provider<DialogsManager> dialogsManagerProvider) {
    return new LogSender_Factory(contextProvider, dialogsManagerProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both values.
   */
  public static LogSender newInstance(Context context, DialogsManager dialogsManager) {
    return new LogSender(context, dialogsManager);
  }
}
