package com.fensavik.authorize.social_networks.interfaces

import com.fensavik.authorize.social_networks.entities.FensaVikSocialFriend
import com.fensavik.base.error.FensaVikError

/**
 * A network's results: its token (or error), an invite, a friends list.
 */
interface SocialNetworkListener {
    fun onResult(socialNetwork: SocialNetwork, token: String?, error: FensaVikError?)
    fun onInviteResult(socialNetwork: SocialNetwork, error: FensaVikError?)
    fun onFriendsResult(friendsList: List<FensaVikSocialFriend>?, error: FensaVikError?)
}
