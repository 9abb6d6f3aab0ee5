/*
 * A thin facade over the two Firebase tables. Token calls are always keyed by the injected
 * deviceId, so each device has one token row, and reward calls pass their ids straight through. It
 * adds no checks or caching. When the database could not be opened, the reward calls do nothing,
 * while writeToken and readToken still answer their listeners.
 */
package com.fensavik.authorize.firebase.database

import com.fensavik.authorize.firebase.database.listeners.FirebaseDatabaseChangeListener
import com.fensavik.authorize.firebase.database.listeners.FirebaseDatabaseResultListener
import com.fensavik.authorize.firebase.database.tables.TableUserReward
import com.fensavik.authorize.firebase.database.tables.TableUserTokenData
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * The user's token kept per device, so a reinstall on the same device signs in again, and the
 * invite-link rewards.
 */
@Singleton
class FirebaseDatabaseManager @Inject constructor(
    firebaseDb: FirebaseDatabaseComponent,
    private val usersRewardTable: TableUserReward,
    private val usersTokenDataTable: TableUserTokenData,
    @Named("deviceId") private val deviceId: String
) {
    /**
     * A null token makes the table write null, and in Firebase that deletes the device's row.
     */
    fun saveUserToken(token: String?, listener: FirebaseDatabaseResultListener) {
        usersTokenDataTable.writeToken(deviceId, token, listener)
    }

    fun readUserToken(listener: FirebaseDatabaseChangeListener) {
        usersTokenDataTable.readToken(deviceId, listener)
    }

    fun removeToken() {
        usersTokenDataTable.removeToken(deviceId)
    }

    /**
     * The id passed here is the referrer's. Every reward row stored under it is delivered once and
     * then deleted.
     */
    fun checkRewardReferrer(userGameId: String) {
        usersRewardTable.checkReward(userGameId)
    }

    fun writeUserReward(referrerId: String?, userGameId: String, event: String?) {
        usersRewardTable.writeReward(referrerId, userGameId, event)
    }
}
