package com.fensavik.authorize.firebase.database.tables

import android.util.Log
import com.fensavik.authorize.firebase.FirebaseCallbackListeners
import com.fensavik.authorize.firebase.database.FirebaseDatabaseComponent
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import javax.inject.Inject

/**
 * Invite-link rewards: under the referrer's user game id, one row per invited user (its user game
 * id) holding the event the invited user was rewarded for.
 */
class TableUserReward @Inject constructor(
    firebaseDb: FirebaseDatabaseComponent,
    private val listener: FirebaseCallbackListeners?
) {
    private val table = firebaseDb.getTable(TABLE_NAME)

    fun writeReward(referrerId: String?, userGameId: String, event: String?) {
        table?.child(referrerId)?.child(userGameId)?.setValue(event)
    }

    /**
     * Each row found for the referrer rewards it once: the listener hears the event and the row is
     * removed.
     */
    fun checkReward(referrerId: String) {
        table?.child(referrerId)?.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                snapshot.getChildren().forEach { row ->
                    listener?.callLinkReferrerReward(row.getValue(String::class.java))
                    row.getRef().removeValue()
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.d("101XP AUTHORIZATION", "checkReward cancelled: ${error.message}")
            }
        })
    }

    companion object {
        const val TABLE_NAME = "users_reward"
    }
}
