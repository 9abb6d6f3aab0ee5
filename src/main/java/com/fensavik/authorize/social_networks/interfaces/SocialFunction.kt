package com.fensavik.authorize.social_networks.interfaces

/**
 * What a network offers beside sign-in: joining the group, wall posts and friend invites.
 */
interface SocialFunction {
    fun isEnabledJoinToGroup(): Boolean
    fun joinToGroup()
    fun isEnabledSendPost(): Boolean
    fun loadSNPosts()
    fun sendPost(id: Int)
    fun isEnabledInviteFriends(): Boolean
    fun inviteFriendsShowDialog()
    fun sendApplicationInvite()
}
