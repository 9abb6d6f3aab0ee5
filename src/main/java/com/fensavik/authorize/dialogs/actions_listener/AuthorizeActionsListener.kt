/*
 * Callbacks for authorization choices: continue as guest, authorize with a given
 * Platform101XPSNType, or cancel.
 */
package com.fensavik.authorize.dialogs.actions_listener

import com.fensavik.authorize.social_networks.utils.Platform101XPSNType

interface AuthorizeActionsListener {
    fun onGuestClick()
    fun onAuthorizeClick(type: Platform101XPSNType)
    fun onCancelClick()
}
