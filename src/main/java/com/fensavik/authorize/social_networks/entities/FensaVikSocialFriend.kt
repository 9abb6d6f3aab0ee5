package com.fensavik.authorize.social_networks.entities

/**
 * A friend from a social network who also plays: the network's user id, name and picture.
 */
data class FensaVikSocialFriend(val id: String, val name: String, val pictureUrl: String?)
