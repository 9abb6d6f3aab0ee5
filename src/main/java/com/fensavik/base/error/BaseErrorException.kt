/*
 * Wraps a caught Exception as a BaseErrorFunc; the message falls back to the exception's toString
 * when null, and the code is the ERROR_EXCEPTION ordinal.
 */
package com.fensavik.base.error

/**
 * An error made from an exception caught in code.
 */
class BaseErrorException(val exception: Exception) : BaseErrorFunc {
    override val errorType: BaseErrorType
        get() = BaseErrorType.ERROR_EXCEPTION

    override val errorMessage: String
        get() = exception.message ?: exception.toString()

    override val errorCode: Int
        get() = BaseErrorType.ERROR_EXCEPTION.ordinal

    override fun toString(): String {
        return "$errorType, $exception"
    }
}
