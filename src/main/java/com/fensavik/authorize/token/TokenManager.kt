/*
 * Keeps the one in-memory authorization token, restores it from storage on creation, and converts
 * it to and from JSON or API token objects. Changes made through the deserializeInCurrent methods
 * stay in memory until saveCurrentToken writes the JSON under the access_token storage key.
 * checkToken and tokenLogout pass the prefixed token to the API manager and relay its result to
 * the caller's listener.
 */
package com.fensavik.authorize.token

import android.util.Log
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.Token
import com.fensavik.api.results_listeners.CheckTokenResultListener
import com.fensavik.api.results_listeners.LogoutResultListener
import com.fensavik.base.BaseManager
import com.fensavik.base.Storage
import com.fensavik.base.config.ConfigManager
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

@Singleton
class TokenManager @Inject constructor(var storage: Storage, var configManager: ConfigManager?, var apiManager: ApiManager?, var baseManager: BaseManager?) {

    var currentToken: FensaVikToken? = null
    private set

    init {

        // Any failure here, such as an empty or absent saved string, leaves currentToken null, so
        // the manager starts logged out.
        try {
            currentToken = deserializeToken(storage.loadString(KEY_ACCESS_TOKEN, null))
            Log.d("101XP AUTHORIZATION", "TokenManager currentToken:${currentToken.toString()}")
        } catch (ex: Throwable) {
            Log.d("101XP AUTHORIZATION", "Token deserialize Exception: {${ex.message}}")
        }
    }

    fun serializeToken(token: FensaVikToken): String {
        val tokenJsonObject = JSONObject()

        // Writes all five fields under the companion keys; if a put throws, the fields written so
        // far are still returned.
        try {
            tokenJsonObject.put(KEY_ACCESS_TOKEN, token.accessToken)
            tokenJsonObject.put(KEY_EXPIRES, token.expires)
            tokenJsonObject.put(KEY_TYPE, token.type)
            tokenJsonObject.put(KEY_PROVIDER, token.provider)
            tokenJsonObject.put(KEY_IS_GUEST, token.isGuest)
        } catch (ex: Throwable) {
            Log.d("101XP AUTHORIZATION", "Token serialize Exception: ${ex.message}")
        }

        return tokenJsonObject.toString()
    }

    fun serializeCurrentToken(): String? {
        if (this.currentToken != null)
            return serializeToken(this.currentToken!!)
        else
            return null
    }

    fun deserializeToken(stringToken: String?): FensaVikToken {
        Log.d("101XP AUTHORIZATION", "deserializeToken stringToken:${stringToken?.take(20)}")

        // Rejects null, empty and the empty-object text that serializeToken returns when its first
        // put fails; malformed JSON fails instead in the JSONObject constructor.
        if (stringToken.isNullOrEmpty() || stringToken == "{}") throw IllegalStateException("Token string is null or empty!")

        val tokenJsonObject = JSONObject(stringToken)

        return deserializeTokenFromJson(tokenJsonObject)
    }

    fun deserializeTokenApi(token: Token, provider: String = "", isGuest: Boolean = false): FensaVikToken{
         return deserializeTokenFromTokenApi(token, provider, isGuest)
    }

    /**
     * Replaces the in-memory token only; call saveCurrentToken to persist it.
     */
    fun deserializeInCurrentTokenApi(token: Token, provider: String = "", isGuest: Boolean = false) {
        this.currentToken = deserializeTokenApi(token, provider, isGuest)
    }

    fun deserializeInCurrentToken(stringToken: String) {
        // On bad input the previous currentToken is kept and the error is only logged.
        try {
            this.currentToken = deserializeToken(stringToken)
        } catch (ex: Throwable) {
            Log.d("101XP AUTHORIZATION", "Token deserialize Exception: {${ex.message}}")
        }
    }


    private fun deserializeTokenFromJson(jsonObject: JSONObject): FensaVikToken {
        Log.d("101XP AUTHORIZATION", "Token json Object: ${jsonObject.toString().substring(0, 20)}")
        // Missing fields fall back to an empty string, 0 expiry (already expired), type Bearer and
        // non-guest.
        return FensaVikToken(jsonObject.optString(KEY_ACCESS_TOKEN),
                jsonObject.optLong(KEY_EXPIRES),
                jsonObject.optString(KEY_TYPE, "Bearer"),
                jsonObject.optString(KEY_PROVIDER),
                jsonObject.optBoolean(KEY_IS_GUEST))
    }

    /**
     * Provider and guest flag come from the caller and are not read from the API token.
     */
    private fun deserializeTokenFromTokenApi(token: Token, provider: String, isGuest: Boolean): FensaVikToken {
        Log.d("101XP AUTHORIZATION", "Token API Object: ${token.toString()}")
        return FensaVikToken(token.access_token,
                token.expires,
                token.token_type,
                provider,
                isGuest)
    }

    /**
     * Sends the prefixed type-and-token string; with no current token the listener gets an
     * exception at once and no request is made.
     */
    fun checkToken(listener: CheckTokenListener){
        currentToken?.let {
            apiManager?.checkToken(it.tokenForApi, object : CheckTokenResultListener {
                override fun onCheckTokenResult(exception: Exception?) {
                    listener.onCheckTokenResult(exception)
                }
            })
            Log.d("101XP AUTHORIZATION", "checkToken")
        } ?: run {
            listener.onCheckTokenResult(Exception("Current token == NULL"))
        }
    }

    /**
     * Does nothing when there is no token, so it never erases a stored one.
     */
    fun saveCurrentToken() {
        currentToken?.let {
            storage.saveString(KEY_ACCESS_TOKEN, serializeToken(it))
        }
    }

    /**
     * The API string is read before currentToken is cleared, because otherwise no logout request
     * could be sent; local state is then cleared right away, whatever the server answers.
     */
    fun tokenLogout(resultListener: LogoutResultListener) {
        getAccessTokenForApi()?.let {
            apiManager?.logout(it, object: LogoutResultListener {
                override fun onLogoutResult(exception: Exception?) {
                    resultListener.onLogoutResult(exception)
                }
            })
        }

        currentToken = null
        storage.saveString(KEY_ACCESS_TOKEN, null)
    }

    fun getAccessToken(): String? {
        return this.currentToken?.accessToken
    }

    fun getAccessTokenForApi(): String? {
        return this.currentToken?.tokenForApi
    }

    val isLoggedIn: Boolean
    get(){
        return (this.currentToken != null && this.currentToken!!.accessToken != null)
    }


    companion object {

        /**
         * These keys name the JSON fields, and KEY_ACCESS_TOKEN also names the storage entry that
         * holds the whole serialized token.
         */
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_EXPIRES = "expires"
        const val KEY_TYPE = "token_type"
        const val KEY_PROVIDER = "provider"
        const val KEY_IS_GUEST = "is_guest"
    }

}
