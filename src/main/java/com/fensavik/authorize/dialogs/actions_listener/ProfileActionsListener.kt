/*
 * Callbacks through which a profile UI reports its button actions; onAuthorizeClick carries an
 * isSign flag, and onDismissDialog is kept apart from the click handlers.
 */
package com.fensavik.authorize.dialogs.actions_listener

interface ProfileActionsListener {
    fun onCloseClick()
    fun onAuthorizeClick(isSign: Boolean)
    fun onLogoutClick()
    fun onCancelClick()
    fun onShowSupportForm()
    fun onSendLogs()
    fun onDeleteAccountClick()
    fun onDeleteCharacterClick()

    fun onDismissDialog()
}
