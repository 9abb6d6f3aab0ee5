package com.fensavik.base.error

/**
 * Abstraction service for errors/exception handling
 */
interface BaseErrorFunc {
    val errorType: BaseErrorType

    val errorMessage: String

    /**
     * API codes and enum ordinals share this range, so check errorType as well.
     */
    val errorCode: Int
}
