/*
 * Dialog kinds; AuthorizeModule sizes its dialog fragment array by their count.
 */
package com.fensavik.authorize.dialogs

enum class DialogType {
	DIALOG_AUTHORIZE,
	DIALOG_MANAGED_AUTHORIZE,
	DIALOG_PROGRESS,
	DIALOG_INVITE,
	DIALOG_WARNING
}
