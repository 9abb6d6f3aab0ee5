/*
 * Completion callback for a database write; a null error means success.
 */
package com.fensavik.authorize.firebase.database.listeners

import com.fensavik.base.error.FensaVikError

interface FirebaseDatabaseResultListener {
    fun onActionResult(error: FensaVikError?)
}
