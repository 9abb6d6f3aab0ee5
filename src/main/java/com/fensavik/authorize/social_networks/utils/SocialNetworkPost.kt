package com.fensavik.authorize.social_networks.utils

/**
 * A wall post read from config: its text, link and picture.
 */
data class SocialNetworkPost(val text: String, val url: String, val picUrl: String)
