package com.fensavik.authorize.firebase.database

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult

class FirebaseUtils {
    /**
     * Asks Firebase Installations for this installation's token (the push token); the listener gets
     * the task on the main thread.
     */
    fun saveToken(listener: OnCompleteListener<InstallationTokenResult>) {
        FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener(listener)
    }
}
