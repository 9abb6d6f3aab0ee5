/*
 * Represents an error as a JSON object holding error_code and error_message, together with a
 * BaseErrorType. Each secondary constructor formats API_ERROR_JSON with a code and an escaped
 * message, then delegates to the primary constructor. The init block reads the code and message
 * back out of that JSON, with defaults if parsing fails. During init, errors of any type other
 * than ERROR_EXCEPTION are logged through the shared BaseErrorService crash report manager. The
 * exception constructors send their own report after init. convertExceptionToError builds an error
 * by parsing a trailing errorCode out of an exception message.
 */
package com.fensavik.base.error

import org.json.JSONObject

class FensaVikError(var jsonObject: JSONObject?, var type: BaseErrorType?) :
    BaseErrorFunc {

    /**
     * Set only by the Exception and Throwable constructors, so other ERROR_EXCEPTION errors print
     * null for it in toString.
     */
    var exception: Exception? = null
    /**
     * Init assigns code and message on every path, so the getters' fallbacks matter only if these
     * are later set to null.
     */
    var code: Int? = null
    var message: String? = null

    /**
     * Constructor for API error
     * @param code Error code
     * @param message Error message
     */
    constructor(code: Int, message: String) : this(
        jsonObject = JSONObject(
            String.format(
                API_ERROR_JSON,
                code,
                escapeJson(message)
            )
        ), type = BaseErrorType.ERROR_API
    )

    /**
     * Constructor for internal exception
     * @param exception Exception to report
     */
    constructor(exception: Exception) : this(
        jsonObject = JSONObject(
            String.format(
                API_ERROR_JSON,
                BaseErrorType.ERROR_EXCEPTION.ordinal,
                escapeJson(exception.message)
            )
        ), type = BaseErrorType.ERROR_EXCEPTION
    ) {
        this.exception = exception
        // This body runs after init, so the report follows construction; nothing is sent while
        // BaseErrorService.instance is null.
        BaseErrorService.instance?.crashReportManager?.sendExceptionReport(exception)
    }

    /**
     * Constructor for internal exception
     * @param throwable Throwable to report
     */
    constructor(throwable: Throwable) : this(
        jsonObject = JSONObject(
            String.format(
                API_ERROR_JSON,
                BaseErrorType.ERROR_EXCEPTION.ordinal,
                escapeJson(Exception(throwable).message)
            )
        ), type = BaseErrorType.ERROR_EXCEPTION
    ) {
        // Wrapping makes the message equal to throwable.toString(), the same text already escaped
        // into the JSON above.
        val exception1 = Exception(throwable)
        this.exception = exception1
        BaseErrorService.instance?.crashReportManager?.sendExceptionReport(exception1)
    }

    /**
     * Constructor for item specified error
     * @param code Error code
     * @param message Error message
     * @param errorTypeValue Error type
     */
    constructor(code: Int, message: String, errorTypeValue: BaseErrorType) : this(
        jsonObject = JSONObject(
            String.format(
                API_ERROR_JSON,
                code,
                escapeJson(message)
            )
        ), type = errorTypeValue
    )

    /**
     * Constructor for item specified error
     * @param errorTypeValue Error type
     */
    constructor(errorTypeValue: BaseErrorType) : this(
        jsonObject = JSONObject(
            String.format(
                API_ERROR_JSON,
                errorTypeValue.ordinal,
                escapeJson(BaseErrorTypified(errorTypeValue).errorMessage)
            )
        ), type = errorTypeValue
    )

    /**
     * Constructor for JSON error
     * @param jsonObject JSON Object error
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject = jsonObject, type = BaseErrorType.ERROR_API
    )


    init {
        jsonObject?.let {
            // The getters throw on a missing or mistyped key, and the empty catch keeps whatever
            // was already set. For example, a valid error_message with no error_code keeps that
            // message and code 1106.
            val defaultCode = 1106
            val defaultMessage = "Wrong JSON Error format! See logs."
            code = defaultCode
            message = defaultMessage
            try {
                message = jsonObject?.getString("error_message") ?: defaultMessage
                code = jsonObject?.getInt("error_code") ?: defaultCode
            } catch (e: Throwable) { }
        } ?: run {
            // A null JSON object can only come through the primary constructor.
            code = 1105
            message = "Unknown Error"
        }

        //exceptions are reported by their own constructors
        if ((type ?: BaseErrorType.ERROR_API) != BaseErrorType.ERROR_EXCEPTION) {
            // A null type counts as ERROR_API here, so it is logged.
            BaseErrorService.instance?.crashReportManager?.sendLog("101XP BASE", message)
        }
    }

    /**
     * Gets error type
     */
    override val errorType: BaseErrorType
        get() = type ?: BaseErrorType.ERROR_API


    /**
     * Gets error message
     */
    override val errorMessage: String
        get() = message ?: ""

    /**
     * Gets error code
     */
    override val errorCode: Int
        get() = code ?: 1105

    /**
     * Gets short error string
     */
    override fun toString(): String {
        // Exception errors show the type and the wrapped exception; all other errors show the code
        // and the message.
        return when ((type ?: BaseErrorType.ERROR_API)) {
            BaseErrorType.ERROR_EXCEPTION -> "$errorType, ${exception?.toString()}"
            else -> "Error code: $code, message: $message"
        }
    }

    companion object {
        /**
         * The %s slot receives escapeJson output, so quotes or backslashes in a message still
         * parse. A null message formats as the text null.
         */
        const val API_ERROR_JSON = "{\"error_code\": %d, \"error_message\":\"%s\" }"
        const val CODE_INVALID_REFRESH_TOKEN = 11

        // escapes a value for use inside a JSON string literal
        private fun escapeJson(value: String?): String? =
            value?.let { JSONObject.quote(it).let { quoted -> quoted.substring(1, quoted.length - 1) } }

        /**
         * Java callers may omit the type, which then defaults to ERROR_API.
         */
        @JvmOverloads
        fun convertExceptionToError(exception: Exception, type: BaseErrorType = BaseErrorType.ERROR_API): FensaVikError {
            return runCatching {
                val errorMessage = exception.message ?: "Unknown Error"
                // Given "Bad token errorCode:11", the marker is found at index 9, so the message
                // is "Bad token" and the code is 11.
                val errorCodeIndex = errorMessage.indexOf(" errorCode:")
                val errorCodeStr = if (errorCodeIndex > -1) errorMessage.substring(errorCodeIndex + " errorCode:".length) else ""
                // With no marker, or nothing after it, the result is code 1105 with "Unknown
                // Error": the original text and the passed type are both dropped.
                if (errorCodeStr.isEmpty()){
                    FensaVikError(code = 1105, message = "Unknown Error")
                } else {
                    // A suffix that is not a plain integer, such as " 11", throws here.
                    val code = errorCodeStr.toInt()
                    FensaVikError(
                        code = code,
                        message = errorMessage.substring(0, errorCodeIndex),
                        errorTypeValue = type
                    )
                }
            }.getOrElse {
                // Any failure, such as a NumberFormatException, lands here with type ERROR_API and
                // the throwable's text appended to the message.
                FensaVikError(
                    code = 1105,
                    message = "Unknown Error e:$it"
                )
            }
        }
    }
}
