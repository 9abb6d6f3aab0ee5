/*
 * Dagger factory for FirebaseDatabaseManager: get draws a database component, the user reward
 * table, the user token data table and a device id string from their providers and passes them to
 * newInstance, which constructs a new manager on each call. TableUserReward and TableUserTokenData
 * are built by factories that also take a FirebaseDatabaseComponent provider. Whether all three
 * objects end up with the same component depends on how those providers are wired.
 */
package com.fensavik.authorize.firebase.database;

import com.fensavik.authorize.firebase.database.tables.TableUserReward;
import com.fensavik.authorize.firebase.database.tables.TableUserTokenData;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FirebaseDatabaseManager_Factory implements Factory<FirebaseDatabaseManager> {
  private final Provider<FirebaseDatabaseComponent> firebaseDbProvider;

  private final Provider<TableUserReward> usersRewardTableProvider;

  private final Provider<TableUserTokenData> usersTokenDataTableProvider;

  /**
   * The device id is a plain String matched only by its position in the argument list, so the
   * compiler cannot catch it being swapped with another String, and a null is passed through
   * unchecked.
   */
  private final Provider<String> deviceIdProvider;

  private FirebaseDatabaseManager_Factory(Provider<FirebaseDatabaseComponent> firebaseDbProvider,
      Provider<TableUserReward> usersRewardTableProvider,
      Provider<TableUserTokenData> usersTokenDataTableProvider,
      Provider<String> deviceIdProvider) {
    this.firebaseDbProvider = firebaseDbProvider;
    this.usersRewardTableProvider = usersRewardTableProvider;
    this.usersTokenDataTableProvider = usersTokenDataTableProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public FirebaseDatabaseManager get() {
    return newInstance(firebaseDbProvider.get(), usersRewardTableProvider.get(), usersTokenDataTableProvider.get(), deviceIdProvider.get());
  }

  public static FirebaseDatabaseManager_Factory create(
      Provider<FirebaseDatabaseComponent> firebaseDbProvider,
      Provider<TableUserReward> usersRewardTableProvider,
      Provider<TableUserTokenData> usersTokenDataTableProvider,
      Provider<String> deviceIdProvider) {
    return new FirebaseDatabaseManager_Factory(firebaseDbProvider, usersRewardTableProvider, usersTokenDataTableProvider, deviceIdProvider);
  }

  public static FirebaseDatabaseManager newInstance(FirebaseDatabaseComponent firebaseDb,
      TableUserReward usersRewardTable, TableUserTokenData usersTokenDataTable, String deviceId) {
    return new FirebaseDatabaseManager(firebaseDb, usersRewardTable, usersTokenDataTable, deviceId);
  }
}
