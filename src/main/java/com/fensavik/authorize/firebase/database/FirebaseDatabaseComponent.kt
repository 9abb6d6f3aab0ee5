package com.fensavik.authorize.firebase.database

import androidx.appcompat.app.AppCompatActivity
import com.fensavik.authorize.firebase.database.listeners.InitDatabaseResultListener
import com.fensavik.base.error.FensaVikError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import javax.inject.Inject

/**
 * Opens the Firebase Realtime Database and hands out its tables. The init listener hears whether
 * it could be opened; without a database every table is null.
 */
class FirebaseDatabaseComponent @Inject constructor(
    activity: AppCompatActivity,
    initListener: InitDatabaseResultListener?
) {
    private val database: FirebaseDatabase? = runCatching { FirebaseDatabase.getInstance() }
        .also { initListener?.onInitDatabaseResult(it.exceptionOrNull()?.let { e -> FensaVikError(e) }) }
        .getOrNull()

    fun getTable(name: String): DatabaseReference? = database?.getReference(name)
}
