/*
 * Holds one authorization token and derives from it the type-prefixed API string, an expiry check
 * and a truncated log form.
 */
package com.fensavik.authorize.token

data class FensaVikToken(val accessToken: String, val expires: Long, val type: String, val provider: String, val isGuest: Boolean){

    val tokenForApi: String
    get(){
        // Type Bearer with token abc gives "Bearer abc".
        return "$type $accessToken"
    }

    val isExpired: Boolean
        get() {
            // Reads expires as epoch milliseconds, so a value of 0 is always expired.
            return expires < System.currentTimeMillis()
        }

    fun hasProvider() : Boolean{
        return provider.isNotEmpty()
    }

    override fun toString(): String {
        var accessTokenLog = "${accessToken.take(15)}"
        var typeLog = "${type.ifEmpty { "\"\"" }}"
        var provideLog = "${provider.ifEmpty { "\"\"" }}"

        return "{accessToken:$accessTokenLog,expires:$expires,type:$typeLog,provider:$provideLog,isGuest:$isGuest}"
    }
}
