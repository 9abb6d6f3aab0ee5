package com.fensavik.billing.internal

/**
 * The end of a purchase through an internal order (a payment page of Robokassa, Xsolla, Yookassa
 * or cloud payments). SUCCESS only when the backend confirms the order paid; PENDING when it does
 * not yet.
 */
enum class InternalOrderStatus {
    SUCCESS,
    PENDING,
    USER_CANCEL,
    ERROR
}
