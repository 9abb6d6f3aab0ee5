package com.fensavik.authorize.firebase.database

/**
 * Provided by the authorize module; nothing in the component reads it.
 */
class FirebaseDatabaseUtils
