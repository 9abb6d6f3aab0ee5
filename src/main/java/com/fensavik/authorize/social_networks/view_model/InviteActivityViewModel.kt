/*
 * Keeps a Compose snapshot list of social network invites and edits entries by replacing them at
 * their index. Both update overloads find the entry, either by equality or by uId, build a new
 * SocialNetworkInvite and write it back, so list observers see the change. An invite that is not
 * found is ignored.
 */
package com.fensavik.authorize.social_networks.view_model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.fensavik.authorize.social_networks.utils.SocialNetworkInvite

class InviteActivityViewModel : ViewModel() {
    var provider = "vkontakte"
    var invitesList: SnapshotStateList<SocialNetworkInvite> = mutableStateListOf()
    var cancelAction: () -> Unit = {}

    /**
     * Returns the index of the first invite with this uId, or -1 if none matches. With duplicate
     * uIds, only the first one is reached.
     */
    private fun getUserIndex(uId: String): Int {
        val foundInvite = invitesList.find { it.uId == uId }
        return if (foundInvite != null) getUserIndex(foundInvite) else -1
    }

    private fun getUserIndex(sni: SocialNetworkInvite): Int {
        return invitesList.indexOf(sni)
    }

    fun update(
        sni: SocialNetworkInvite,
        firstName: String = sni.firstName,
        lastName: String = sni.lastName,
        uId: String = sni.uId,
        picture: String = sni.picture,
        invited: Boolean = sni.invited,
    ) {
        // An index of -1 means sni is not in the list, so nothing changes.
        val index = getUserIndex(sni)
        if (index > -1) invitesList[index] =
            SocialNetworkInvite(firstName, lastName, uId, picture, invited)
    }

    /**
     * A null argument keeps the current value. For example, update("42", invited = true) changes
     * only the invited flag of the invite whose uId is "42".
     */
    fun update(
        uId: String,
        firstName: String? = null,
        lastName: String? = null,
        picture: String? = null,
        invited: Boolean? = null
    ) {
        val index = getUserIndex(uId)
        if (index > -1) {
            // The code edits a copy instead of the stored instance, so the assignment below puts a
            // new object into the list.
            val sni = invitesList[index].let {
                SocialNetworkInvite(it.firstName, it.lastName, it.uId, it.picture, it.invited)
            }
            firstName?.let { sni.firstName = it }
            lastName?.let { sni.lastName = it }
            picture?.let { sni.picture = it }
            invited?.let { sni.invited = it }
            invitesList[index] = sni
        }
    }
}
