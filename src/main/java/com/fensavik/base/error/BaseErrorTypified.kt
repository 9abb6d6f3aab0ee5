/*
 * Wraps a bare BaseErrorType as a BaseErrorFunc, deriving the message and code from the type
 * alone.
 */
package com.fensavik.base.error

/**
 * Small class for an error described only by its type
 */
class BaseErrorTypified(var type: BaseErrorType) : BaseErrorFunc {
    override val errorType: BaseErrorType
        get() = type

    /**
     * Types without a fixed text, such as ERROR_API, fall back to the enum constant's name.
     */
    override val errorMessage: String
        get() = when (type) {
            BaseErrorType.ERROR_CONNECTION -> "Network isn't available"
            BaseErrorType.ERROR_CANCELED -> "Cancel action!"
            BaseErrorType.ERROR_NOT_INITIALIZED -> "Not initialized!"
            BaseErrorType.ERROR_OPERATION_IN_PROGRESS -> "Operation in progress Error!"
            BaseErrorType.ERROR_NOT_AUTHORIZED -> "Detected authorize error, please try authorize again."
            else -> type.name
        }

    /**
     * The code is the enum position, so ERROR_API gives 0 and ERROR_NOT_AUTHORIZED gives 8.
     */
    override val errorCode: Int
        get() = type.ordinal

    override fun toString(): String {
        return type.name
    }
}
