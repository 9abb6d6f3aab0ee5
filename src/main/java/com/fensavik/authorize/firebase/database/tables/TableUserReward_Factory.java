/*
 * Dagger factory for TableUserReward: create stores providers for the database component and a
 * FirebaseCallbackListeners object, and each get reads both, component first, and hands them to
 * newInstance, which builds a fresh table.
 */
package com.fensavik.authorize.firebase.database.tables;

import com.fensavik.authorize.firebase.FirebaseCallbackListeners;
import com.fensavik.authorize.firebase.database.FirebaseDatabaseComponent;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TableUserReward_Factory implements Factory<TableUserReward> {
  private final Provider<FirebaseDatabaseComponent> firebaseDbProvider;

  private final Provider<FirebaseCallbackListeners> listenerProvider;

  private TableUserReward_Factory(Provider<FirebaseDatabaseComponent> firebaseDbProvider,
      Provider<FirebaseCallbackListeners> listenerProvider) {
    this.firebaseDbProvider = firebaseDbProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public TableUserReward get() {
    // A null from either provider is forwarded to the TableUserReward constructor as is, because
    // this factory does no checks or caching of its own.
    return newInstance(firebaseDbProvider.get(), listenerProvider.get());
  }

  public static TableUserReward_Factory create(
      Provider<FirebaseDatabaseComponent> firebaseDbProvider,
      Provider<FirebaseCallbackListeners> listenerProvider) {
    return new TableUserReward_Factory(firebaseDbProvider, listenerProvider);
  }

  public static TableUserReward newInstance(FirebaseDatabaseComponent firebaseDb,
      FirebaseCallbackListeners listener) {
    return new TableUserReward(firebaseDb, listener);
  }
}
