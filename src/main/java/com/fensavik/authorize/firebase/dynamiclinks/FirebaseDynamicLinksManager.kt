/*
 * The entry point for Firebase dynamic links. initializeParameters fills in the invite domain and
 * URL that sendInvite builds on, and checkDynamicLink handles the link that opened the activity.
 */
package com.fensavik.authorize.firebase.dynamiclinks

import com.fensavik.authorize.internal.LinkInvite
import com.fensavik.base.BaseManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseDynamicLinksManager @Inject constructor(
    private val dynamicLinks: FirebaseDynamicLinksComponent,
    private val linkInvite: LinkInvite,
    private val linkAuthorize: LinkAuthorize,
    baseManager: BaseManager?
) {
    fun initializeParameters() {
        linkInvite.initializeParameters()
    }

    fun sendInvite(userName: String, event: String, userGameId: Long) {
        linkInvite.sendInvite(userName, event, userGameId)
    }

    /**
     * The link that opened the game: an invite link keeps its referrer, a sign-in link signs in.
     */
    fun checkDynamicLink() {
        // Invite handling is tried first, and the || short-circuits. So a link with a referrer_id
        // never reaches sign-in, even if it also carries a flash token. A null link does nothing.
        dynamicLinks.getDynamicLink { link ->
            link?.let { linkInvite.handleLink(it) || linkAuthorize.handleLink(it) }
        }
    }
}
