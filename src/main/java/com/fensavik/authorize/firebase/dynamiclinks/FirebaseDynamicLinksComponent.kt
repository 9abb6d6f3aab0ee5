package com.fensavik.authorize.firebase.dynamiclinks

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.fensavik.base.BaseManager
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import javax.inject.Inject

/**
 * Firebase Dynamic Links for the game's activity: makes short links that open the game and reads
 * the link that opened it.
 */
class FirebaseDynamicLinksComponent @Inject constructor(
    private val activity: AppCompatActivity,
    private val baseManager: BaseManager?
) {
    private val dynamicLinks = FirebaseDynamicLinks.getInstance()

    /**
     * onResult gets the short link, or null (the failure is logged) when none could be made.
     */
    fun createShortLink(domainUriPrefix: String, link: Uri, onResult: (Uri?) -> Unit) {
        dynamicLinks.createDynamicLink()
            .setLink(link)
            .setDomainUriPrefix(domainUriPrefix)
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder(activity.packageName).build())
            .buildShortDynamicLink()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    onResult(task.result.shortLink)
                } else {
                    baseManager?.sendLog(LOG_TAG, "createShortLink error:${task.exception?.message}")
                    onResult(null)
                }
            }
    }

    /**
     * onResult gets the deep link of the dynamic link that opened the activity, or null.
     */
    fun getDynamicLink(onResult: (Uri?) -> Unit) {
        dynamicLinks.getDynamicLink(activity.intent).addOnCompleteListener { task ->
            onResult(if (task.isSuccessful) task.result?.link else null)
        }
    }

    companion object {
        private const val LOG_TAG = "101XP AUTHORIZATION"
    }
}
