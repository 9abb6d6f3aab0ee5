/*
 * Dagger factory for TableUserTokenData: its one provider supplies the FirebaseDatabaseComponent,
 * and every get call fetches it and constructs a new table through newInstance. Callers may also
 * call newInstance directly with an existing component.
 */
package com.fensavik.authorize.firebase.database.tables;

import com.fensavik.authorize.firebase.database.FirebaseDatabaseComponent;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TableUserTokenData_Factory implements Factory<TableUserTokenData> {
  private final Provider<FirebaseDatabaseComponent> firebaseDbProvider;

  private TableUserTokenData_Factory(Provider<FirebaseDatabaseComponent> firebaseDbProvider) {
    this.firebaseDbProvider = firebaseDbProvider;
  }

  @Override
  public TableUserTokenData get() {
    return newInstance(firebaseDbProvider.get());
  }

  public static TableUserTokenData_Factory create(
      Provider<FirebaseDatabaseComponent> firebaseDbProvider) {
    return new TableUserTokenData_Factory(firebaseDbProvider);
  }

  public static TableUserTokenData newInstance(FirebaseDatabaseComponent firebaseDb) {
    return new TableUserTokenData(firebaseDb);
  }
}
