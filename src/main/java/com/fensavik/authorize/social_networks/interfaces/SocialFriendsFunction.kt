package com.fensavik.authorize.social_networks.interfaces

/**
 * A network that lists the user's friends who play; the list goes to SocialNetworkListener.onFriendsResult.
 */
interface SocialFriendsFunction {
    fun getSocialFriends()
}
