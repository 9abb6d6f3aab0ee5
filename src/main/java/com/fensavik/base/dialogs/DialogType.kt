/*
 * Dialog kinds; each ordinal indexes the shared dialog-fragment array.
 */
package com.fensavik.base.dialogs

enum class DialogType {
    DIALOG_EULA, DIALOG_LOGS, DIALOG_WARNING, DIALOG_SEND_LOGS
}
