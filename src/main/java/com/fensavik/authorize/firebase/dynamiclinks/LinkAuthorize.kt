package com.fensavik.authorize.firebase.dynamiclinks

import android.net.Uri
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.Token
import com.fensavik.api.results_listeners.AuthorizeResultListener
import com.fensavik.authorize.token.TokenManager
import com.fensavik.base.BaseManager
import javax.inject.Inject
import javax.inject.Named

/**
 * A dynamic link that carries a flash token (made by the web for this game) signs the user in:
 * the backend changes it for an access token, which becomes the current token.
 */
class LinkAuthorize @Inject constructor(
    private val tokenManager: TokenManager,
    @Named("clientId") clientId: String,
    @Named("deviceId") deviceId: String,
    private val baseManager: BaseManager?,
    private val apiManager: ApiManager?
) {
    /**
     * False when the link carries no flash token.
     */
    fun handleLink(link: Uri): Boolean {
        val flashToken = link.getQueryParameter(PARAM_FLASH_TOKEN) ?: return false
        apiManager?.changeFlashToken(flashToken, object : AuthorizeResultListener {
            override fun onAuthorizeResult(token: Token?, exception: Exception?) {
                token?.let {
                    tokenManager.deserializeInCurrentTokenApi(it)
                    tokenManager.saveCurrentToken()
                }
                exception?.let { baseManager?.sendLog("101XP AUTHORIZATION", "changeFlashToken error:${it.message}") }
            }
        })
        return true
    }

    companion object {
        const val PARAM_FLASH_TOKEN = "mobile_flash"
    }
}
