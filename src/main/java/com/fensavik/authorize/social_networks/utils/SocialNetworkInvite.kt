package com.fensavik.authorize.social_networks.utils

/**
 * One friend in the invite list; invited turns true once the invite is sent.
 */
data class SocialNetworkInvite(
    var firstName: String,
    var lastName: String,
    val uId: String,
    var picture: String,
    var invited: Boolean
)
