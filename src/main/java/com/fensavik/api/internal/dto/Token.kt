/*
 * Bearer-style token data whose toString prints only part of the access token alongside the other
 * fields.
 */
package com.fensavik.api.internal.dto

data class Token(
        val token_type: String,
        val access_token: String,
        val expires: Long = 0,
        val expires_in: Long = 0
) {

    override fun toString(): String {
        val start = 0
        val end = 15
        // Only a prefix of the access token is shown
        val sub = access_token.substring(start, minOf(end, access_token.length))
        return "{" +
                "access_token:" + sub +
                ",token_type:" + token_type +
                ",expires:" + expires +
                ",expires_in:" + expires_in +
                "}"
    }
}
