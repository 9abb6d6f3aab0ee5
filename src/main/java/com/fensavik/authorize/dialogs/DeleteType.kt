/*
 * Two deletion targets, ACCOUNT and CHARACTER; callers choose between them.
 */
package com.fensavik.authorize.dialogs

enum class DeleteType {
    ACCOUNT, CHARACTER
}
