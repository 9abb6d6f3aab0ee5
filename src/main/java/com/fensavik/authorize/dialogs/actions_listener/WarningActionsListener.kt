/*
 * Callbacks for three user choices: confirm binding, cancel, exit.
 */
package com.fensavik.authorize.dialogs.actions_listener

interface WarningActionsListener {
    fun onBindYesClick()
    fun onCancelClick()
    fun onExitClick()
}
