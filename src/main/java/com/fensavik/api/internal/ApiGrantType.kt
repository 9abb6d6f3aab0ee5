/*
 * Lists grant kinds, each carrying the lowercase string exposed as grantType.
 */
package com.fensavik.api.internal

internal enum class ApiGrantType(val grantType: String) {

    DEVICE("device"),
    SOCIAL("social"),
    PASSWORD("password"),
    FLASH_TOKEN("flash_token")
}
