package com.fensavik.authorize.firebase.database.listeners

interface FirebaseDatabaseChangeListener {
    /**
     * The token stored for this device (serialized as TokenManager writes it), or null when none is
     * stored or it could not be read.
     */
    fun doAfterGetProviderToken(providerToken: String?)
}
