package com.fensavik.authorize.firebase.database.listeners

import com.fensavik.base.error.FensaVikError

interface InitDatabaseResultListener {
    /**
     * Null error when the database could be opened.
     */
    fun onInitDatabaseResult(error: FensaVikError?)
}
