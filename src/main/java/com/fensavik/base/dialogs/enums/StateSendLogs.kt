/*
 * Enumerates four log-sending states; the code here defines no transitions between them.
 */
package com.fensavik.base.dialogs.enums

internal enum class StateSendLogs {
    INIT, START, SUCCESS, FAILURE
}
