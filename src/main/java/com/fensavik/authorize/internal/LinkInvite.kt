package com.fensavik.authorize.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fensavik.authorize.firebase.dynamiclinks.FirebaseDynamicLinksComponent
import com.fensavik.base.Storage
import com.fensavik.base.internal.InternalConfig
import javax.inject.Inject

/**
 * Invite links: the signed-in user shares a link that names it as referrer with the event to
 * reward; the game opened through such a link keeps the referrer and event for the reward check
 * after sign-in.
 */
class LinkInvite @Inject constructor(
    private val dynamicLinks: FirebaseDynamicLinksComponent,
    private val internalConfig: InternalConfig,
    private val context: Context,
    private val storage: Storage
) {
    private var domainUriPrefix = ""
    private var linkUrl = ""

    fun initializeParameters() {
        domainUriPrefix = internalConfig.configManager?.getString(KEY_DOMAIN, "") ?: ""
        linkUrl = internalConfig.configManager?.getString(KEY_LINK, domainUriPrefix) ?: domainUriPrefix
    }

    /**
     * Offers the user's invite link to share (a chooser of the apps that send text).
     */
    fun sendInvite(userName: String, event: String, userGameId: Long) {
        val link = Uri.parse(linkUrl).buildUpon()
            .appendQueryParameter(PARAM_REFERRER_ID, userGameId.toString())
            .appendQueryParameter(PARAM_EVENT, event)
            .build()
        dynamicLinks.createShortLink(domainUriPrefix, link) { shortLink ->
            shortLink ?: return@createShortLink
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, userName)
                .putExtra(Intent.EXTRA_TEXT, shortLink.toString())
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * False when the link is no invite link.
     */
    fun handleLink(link: Uri): Boolean {
        val referrerId = link.getQueryParameter(PARAM_REFERRER_ID) ?: return false
        storage.saveString(KEY_REFERRER_ID, referrerId)
        storage.saveString(KEY_EVENT, link.getQueryParameter(PARAM_EVENT))
        return true
    }

    companion object {
        const val KEY_DOMAIN = "dynamic_link_domain"
        const val KEY_LINK = "dynamic_link_url"
        const val PARAM_REFERRER_ID = "referrer_id"
        const val PARAM_EVENT = "event"
        const val KEY_REFERRER_ID = "com.fensavik.invite_link_referrer_id_key"
        const val KEY_EVENT = "com.fensavik.invite_link_event_key"
    }
}
