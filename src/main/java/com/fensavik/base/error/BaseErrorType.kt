package com.fensavik.base.error

/**
 * Enum with all possible error types
 */
enum class BaseErrorType {
    //api error from backend
    ERROR_API,

    //exception in code
    ERROR_EXCEPTION,

    //cancel action error
    ERROR_CANCELED,

    //operation in progress
    ERROR_OPERATION_IN_PROGRESS,

    //no internet error
    ERROR_CONNECTION,

    //rewarded ad error handle
    ERROR_REWARDED_AD,

    //offerwall ad error handle
    ERROR_OFFERWALL_AD,

    //non initialized error
    ERROR_NOT_INITIALIZED,

    //unauthorized error occurred
    ERROR_NOT_AUTHORIZED
}
