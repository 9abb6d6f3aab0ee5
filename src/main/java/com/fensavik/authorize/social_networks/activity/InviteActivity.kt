package com.fensavik.authorize.social_networks.activity

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.social_networks.SocialNetworkConfig
import com.fensavik.authorize.social_networks.compose.InviteActivityCompose
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkActivityResult
import com.fensavik.authorize.social_networks.utils.Platform101XPSNType
import com.fensavik.authorize.social_networks.utils.SocialNetworkInvite
import com.fensavik.authorize.social_networks.view_model.InviteActivityViewModel
import com.google.gson.Gson
import com.vk.api.sdk.VK
import com.vk.dto.common.id.UserId
import com.vk.id.vksdksupport.withVKIDToken
import com.vk.sdk.api.apps.AppsService
import com.vk.sdk.api.users.dto.UsersUserFullDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The friends a network hands over (extras friends_response, provider and type), each with an
 * invite button. When it closes, the network that opened it (resultReceiver) gets the invite result
 * as an activity result: the network's INVITE_*_OK request code when an invite went out,
 * INVITE_*_ERR otherwise. It is opened outside the game's activity, so no result comes back by
 * itself.
 */
class InviteActivity : ComponentActivity() {

    private val viewModel: InviteActivityViewModel by viewModels()
    private var type = Platform101XPSNType.VK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = Platform101XPSNType.values()[intent.getIntExtra("type", Platform101XPSNType.VK.ordinal)]
        viewModel.provider = intent.getStringExtra("provider") ?: type.type
        if (viewModel.invitesList.isEmpty()) {
            Gson().fromJson(intent.getStringExtra("friends_response") ?: "[]", Array<UsersUserFullDto>::class.java)
                .forEach { viewModel.invitesList.add(SocialNetworkInvite(it.firstName ?: "", it.lastName ?: "", it.id.value.toString(), it.photo50 ?: "", false)) }
        }
        viewModel.cancelAction = { finish() }
        setContent {
            SdkTheme {
                InviteActivityCompose(viewModel, this)
            }
        }
    }

    /**
     * Sends the VK invite (VK is the network that opens this list); the friend shows as invited
     * once it went out.
     */
    fun inviteFriend(uId: String) {
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    VK.executeSync(AppsService().appsSendRequest(UserId(uId.toLong())).withVKIDToken())
                }
            }.onSuccess {
                viewModel.update(uId, invited = true)
            }.onFailure {
                Log.d(LOG_TAG, "invite to $uId failed: ${it.message}")
            }
        }
    }

    override fun finish() {
        val invited = viewModel.invitesList.any { it.invited }
        val requestCode = when (type) {
            Platform101XPSNType.OK -> if (invited) SocialNetworkConfig.INVITE_OK_OK else SocialNetworkConfig.INVITE_OK_ERR
            Platform101XPSNType.FACEBOOK -> if (invited) SocialNetworkConfig.INVITE_FB_OK else SocialNetworkConfig.INVITE_FB_ERR
            else -> if (invited) SocialNetworkConfig.INVITE_VK_OK else SocialNetworkConfig.INVITE_VK_ERR
        }
        resultReceiver?.onActivityResult(requestCode, if (invited) RESULT_OK else RESULT_CANCELED, null)
        resultReceiver = null
        super.finish()
    }

    companion object {
        private const val LOG_TAG = "101XP AUTHORIZATION INVITE"

        /**
         * The network that opened the list; it hears the result once.
         */
        var resultReceiver: SocialNetworkActivityResult? = null
    }
}
