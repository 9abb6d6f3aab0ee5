package com.fensavik.authorize.account

import android.content.Context
import com.fensavik.api.ApiManager
import com.fensavik.api.results_listeners.AccountResultListener
import com.fensavik.authorize.AuthorizeListener
import com.fensavik.authorize.token.TokenManager
import com.fensavik.base.Storage
import com.fensavik.base.error.FensaVikError
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton
import com.fensavik.api.internal.dto.Account as ApiAccount

/**
 * The signed-in user's account: loaded from the backend with the token, kept in storage across
 * restarts, cleared on logout.
 */
@Singleton
class AccountManager @Inject constructor(
    private val apiManager: ApiManager?,
    private val storage: Storage,
    private val appContext: Context,
    private val authorizeListener: AuthorizeListener?
) {
    private var account: Account? = loadAccountData()

    val isGuest: Boolean
        get() = account?.isGuest == true

    fun getAccount(): Account? = account

    /**
     * Asks the backend for the token's account; the current account stays as it is.
     */
    fun getAccountFromApi(tokenForApi: String, callback: (Account?, Exception?) -> Unit) {
        apiManager?.getAccountInfo(tokenForApi, object : AccountResultListener {
            override fun onAccountResult(account: ApiAccount?, exception: Exception?) {
                callback(account?.let { toAccount(it, tokenForApi) }, exception)
            }
        }) ?: callback(null, Exception("ApiManager is null"))
    }

    /**
     * Makes the token's account the current one and reports it; a failed request keeps the last.
     */
    fun loadFromApiAccount(tokenForApi: String, callback: () -> Unit) {
        getAccountFromApi(tokenForApi) { loaded, exception ->
            loaded?.let {
                account = it
                saveAccountData()
            }
            authorizeListener?.onGetAccountResult(loaded, exception?.let { FensaVikError(it) })
            callback()
        }
    }

    fun getCurrentUserGameId(): Long = account?.userGameId ?: 0

    fun getCurrentAccountId(): Long = account?.accountId ?: 0

    fun getMobileId(): Long = account?.mobileId ?: 0

    fun saveAccountData() {
        storage.saveString(KEY_ACCOUNT, account?.let {
            JSONObject()
                .put("id", it.accountId)
                .put("user_game_id", it.userGameId)
                .put("portal_id", it.portalId)
                .put("mobile_id", it.mobileId)
                .put("display_name", it.userName)
                .put("photo", it.userPhotoUrl)
                .put(TokenManager.KEY_IS_GUEST, it.isGuest)
                .toString()
        })
    }

    fun logout() {
        account = null
        storage.saveString(KEY_ACCOUNT, null)
    }

    private fun loadAccountData(): Account? = runCatching {
        storage.loadString(KEY_ACCOUNT, null)?.let {
            val json = JSONObject(it)
            Account(json.getLong("id"), json.getLong("user_game_id"), json.getLong("portal_id"), json.getLong("mobile_id"),
                json.optString("display_name").ifEmpty { null }, json.optString("photo").ifEmpty { null }, json.optBoolean(TokenManager.KEY_IS_GUEST))
        }
    }.getOrNull()

    /**
     * The backend does not say whether an account is a guest: a guest token is stored (with its
     * guest flag) before its account is asked for, while a network's new token is not yet stored.
     */
    private fun toAccount(api: ApiAccount, tokenForApi: String): Account {
        val stored = runCatching { JSONObject(storage.loadString(TokenManager.KEY_ACCESS_TOKEN, null) ?: "") }.getOrNull()
        val isGuest = stored?.optBoolean(TokenManager.KEY_IS_GUEST) == true &&
                tokenForApi.endsWith(" " + stored.optString(TokenManager.KEY_ACCESS_TOKEN))
        return Account(api.id, api.user_game_id, api.portal_id, api.mobile_id, api.display_name, api.photo, isGuest)
    }

    companion object {
        private const val KEY_ACCOUNT = "account"
    }
}
