/*
 * Reads, writes and deletes one string per device id under the users_token_data node. When the
 * database could not be opened, no data is touched, but writeToken reports an error and readToken
 * delivers a null token. Reads are one-shot, so later changes to the row are not delivered.
 */
package com.fensavik.authorize.firebase.database.tables

import android.util.Log
import com.fensavik.authorize.firebase.database.FirebaseDatabaseComponent
import com.fensavik.authorize.firebase.database.listeners.FirebaseDatabaseChangeListener
import com.fensavik.authorize.firebase.database.listeners.FirebaseDatabaseResultListener
import com.fensavik.base.error.FensaVikError
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import javax.inject.Inject

/**
 * The signed-in user's token per device: one row under the device id.
 */
class TableUserTokenData @Inject constructor(firebaseDb: FirebaseDatabaseComponent) {
    private val table = firebaseDb.getTable(TABLE_NAME)

    fun writeToken(deviceId: String, token: String?, listener: FirebaseDatabaseResultListener) {
        // The elvis branch runs only when table is null, because child and setValue return
        // non-null values. With an open database, the listener hears only from the completion
        // callback.
        table?.child(deviceId)?.setValue(token)?.addOnCompleteListener { task ->
            listener.onActionResult(task.exception?.let { FensaVikError(it) })
        } ?: listener.onActionResult(FensaVikError(Exception("Firebase database is not initialized")))
    }

    fun readToken(deviceId: String, listener: FirebaseDatabaseChangeListener) {
        table?.child(deviceId)?.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // A missing row also yields null here, so a caller cannot tell "no token stored"
                // from a cancelled read.
                listener.doAfterGetProviderToken(snapshot.getValue(String::class.java))
            }

            override fun onCancelled(error: DatabaseError) {
                Log.d(LOG_TAG, "readToken cancelled: ${error.message}")
                listener.doAfterGetProviderToken(null)
            }
        }) ?: listener.doAfterGetProviderToken(null)
    }

    fun removeToken(deviceId: String) {
        // The result of the delete is not reported to anyone.
        table?.child(deviceId)?.removeValue()
    }

    companion object {
        const val TABLE_NAME = "users_token_data"
        private const val LOG_TAG = "101XP AUTHORIZATION"
    }
}
