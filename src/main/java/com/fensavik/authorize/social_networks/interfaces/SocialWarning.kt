package com.fensavik.authorize.social_networks.interfaces

/**
 * A network that warns the user after a sign-in into the account already signed in with it.
 */
interface SocialWarning {
    fun showAuthorizeWarning()
}
