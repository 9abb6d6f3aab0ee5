/*
 * Connects the app's social-network layer to VK: the user signs in through VK ID, and VK API calls
 * then join a group, post to the wall, list friends to invite and look up the group id. Sign-in,
 * logout and post loading run only when a VK ID client id is found in the manifest placeholders.
 * VKID must be initialized, in onCreate or on the first authorize, before VKID.instance is used.
 * Results and errors reach the single listener given to setSocialNetworkListener. API calls that
 * fail on a stale token ask VK ID for a refresh and then call themselves again.
 */
package com.fensavik.authorize.social_networks.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.lifecycle.LifecycleOwner

import com.google.gson.Gson
import com.fensavik.authorize.dialogs.DialogsManager
import com.fensavik.authorize.social_networks.SocialNetworkConfig
import com.fensavik.authorize.social_networks.activity.InviteActivity
import com.fensavik.authorize.social_networks.interfaces.SocialFunction
import com.fensavik.authorize.social_networks.interfaces.SocialNetwork
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkActivityResult
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkListener
import com.fensavik.authorize.social_networks.utils.Platform101XPSNType
import com.fensavik.authorize.social_networks.utils.SocialNetworkPost
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.fensavik.utils.UtilsManager
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKScope
import com.vk.dto.common.id.UserId
import com.vk.id.AccessToken
import com.vk.id.VKID
import com.vk.id.VKIDAuthFail
import com.vk.id.auth.VKIDAuthCallback
import com.vk.id.auth.VKIDAuthParams
import com.vk.id.vksdksupport.VKIDRefreshTokenFailException
import com.vk.id.vksdksupport.withVKIDToken
import com.vk.sdk.api.apps.AppsService
import com.vk.sdk.api.apps.dto.AppsGetFriendsListTypeDto
import com.vk.sdk.api.groups.GroupsService
import com.vk.sdk.api.users.dto.UsersFieldsDto
import com.vk.sdk.api.wall.WallService

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class SocialNetworkVK @Inject constructor(
    var context: Context,
    var socialNetworkConfig: SocialNetworkConfig,
    var dialogsManager: DialogsManager,
    var utilsManager: UtilsManager
) : SocialNetwork, SocialFunction, SocialNetworkActivityResult {

    //VK_SDK
    private var socialNetworkListener: SocialNetworkListener? = null
    /**
     * Requested when hasExtraPermission is set. Each scope is sent as its enum name in lower case,
     * so WALL goes out as "wall".
     */
    private val extraScope = listOf(
        VKScope.ADS,
        VKScope.STATUS,
        VKScope.GROUPS,
        VKScope.WALL,
        VKScope.PHOTOS,
        VKScope.FRIENDS,
        VKScope.OFFLINE
    )
    /**
     * Requested otherwise: OFFLINE alone, sent as "offline".
     */
    private val commonScope = listOf(
        VKScope.OFFLINE
    )
    /**
     * Read from config at construction and again by updateConfigData. It picks the scope list at
     * the next authorize.
     */
    private var hasExtraPermission: Boolean = false
    /**
     * Set when sendApplicationInvite has to sign in first, so that a successful sign-in carries on
     * into the invite. It is cleared when sign-in fails or once the friend-list request has been
     * launched.
     */
    private var isInvite: Boolean = false
    internal val LOG_TAG = "101XP AUTHORIZATION VK"

    /**
     * groupsJoin returns this value on success. Any other value goes to the listener as an API
     * error.
     */
    private val VK_RESPONSE_OK = 1

    //Send post
    private var isInitialized = AtomicBoolean(false)
    /**
     * Posts loaded from config. sendPost addresses them by 1-based position.
     */
    private val postsList = arrayListOf<SocialNetworkPost>()
    /**
     * Key prefix under which SocialNetworkConfig stores the post count and each post's text, url
     * and image.
     */
    private val snPostMetaPrefix = "com.vk.sdk.vkPost"

    /**
     * True only when getVKClientId returns a non-blank id. It is set by checkEnabled and forced
     * false if post loading throws during init.
     */
    private var enabled = false
    /**
     * Stays null until requestGroupId gets a response, so group joining stays off until then.
     */
    private var GROUP_ID : Int? = null

    // Обратный вызов для авторизации
    private val vkAuthCallback = object : VKIDAuthCallback {
        // A pending invite is handled before the token reaches the listener. sendApplicationInvite
        // then checks the session again.
        override fun onAuth(accessToken: AccessToken) {            
            Log.d(LOG_TAG, "vkAuthCallback onAuth")
            val result = accessToken.token
            if (isInvite) sendApplicationInvite()
            sendResult(result)
        }

        // Any failure drops a pending invite. A cancel maps to ERROR_CANCELED. Every other failure
        // is logged and sent as a generic error that carries the fail object and its description.
        override fun onFail(fail: VKIDAuthFail) {            
            isInvite = false
            if (fail is VKIDAuthFail.Canceled) {
                sendError(FensaVikError(BaseErrorType.ERROR_CANCELED))
            } else {
                val description = fail.description
                val errorDetail =
                    "vkAuthCallback failure fail:$fail description:$description"
                Log.d(LOG_TAG, errorDetail)
                sendError(FensaVikError(Exception(errorDetail)))
            }
        }
    }

    /**
     * Инициализация VK
     **/
    init {
        // Enabled must be known before posts load. A throw while loading leaves the component
        // disabled.
        checkEnabled()
        checkExtraPermission()        
        if (isEnabled()) {
            try {
                loadSNPosts()
            } catch (e: Throwable) {
                e.printStackTrace()
                enabled = false
            }
        }
    }

    /**
     * Установка колбэка из бизнеса
     **/
    override fun setSocialNetworkListener(listener: SocialNetworkListener) {
        this.socialNetworkListener = listener
    }

    /**
     * Does nothing when disabled. The dialogs manager's activity must be both a Context and a
     * LifecycleOwner, as the casts require. The outcome arrives in vkAuthCallback.
     */
    override fun authorize() {
        if (isEnabled().not()) {
            return
        }
        if (!isInitialized.get()) {
            VKID.init(dialogsManager.activity as Context)            
            isInitialized.set(true)
        }
        val instance = VKID.instance                
        
            instance.authorize(
                lifecycleOwner = dialogsManager.activity as LifecycleOwner,
                callback = vkAuthCallback,
                params = VKIDAuthParams {
                    // With hasExtraPermission the scope set is ads, status, groups, wall, photos,
                    // friends and offline; otherwise it is only offline.
                    if (hasExtraPermission) {
                        scopes = this@SocialNetworkVK.extraScope.map { it.name.lowercase() }.toSet()
                    } else {
                        scopes = this@SocialNetworkVK.commonScope.map { it.name.lowercase() }.toSet()
                    }
                }
            )
        
    }       

    /**
     * Clears the token held by the VK API SDK and ends the VK ID session. Any exception is printed
     * and swallowed. The outcome is only logged by VkLogoutCallback, never reported to the
     * listener.
     */
    override fun logout() {
        if (isEnabled())
            try {
                VK.clearAccessToken(dialogsManager.activity as Context)
                VKID.instance.logout(VkLogoutCallback(), dialogsManager.activity as LifecycleOwner)
            } catch (e: Throwable) {
                e.printStackTrace()                
            }
    }

    /**
     * Отправка результата в бизнес слой
     **/
    private fun sendResult(token: String) {
        socialNetworkListener?.onResult(this, token, null)
    }

    /**
     * Отправка результата инвайта в бизнес слой
     **/
    private fun sendInviteResult(error: FensaVikError?) {
        socialNetworkListener?.onInviteResult(this, error)
    }

    /**
     * Отправка результата ошибки в бизнес слой
     **/
    private fun sendError(error: FensaVikError) {
        // Uses the same listener callback as sendResult but with a null token, so the listener
        // tells success from error by which argument is null.
        socialNetworkListener?.onResult(this, null, error)
    }

    /**
     * Обработка результата из onActivityResult
     **/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(
            LOG_TAG,
            "VK Activity RES: requestcode:$requestCode resultCode:$resultCode data:$data"
        )
        // Only these request codes report an invite result. resultCode and data are just logged.
        when (requestCode) {
            SocialNetworkConfig.INVITE_VK_OK -> sendInviteResult(null)
            SocialNetworkConfig.INVITE_VK_ERR -> sendInviteResult(FensaVikError(Exception("VK invite failed")))
        }
    }

    /**
     * Rechecks the client id and initializes VKID once when enabled. Exceptions are printed so
     * that activity creation carries on.
     */
    override fun onCreate(activity: Activity) {
        try {            
            checkEnabled()
            if (isEnabled() && !isInitialized.get()) {
                VKID.init(activity)            
                isInitialized.set(true)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onResume(activity: Activity) {

    }

    override fun onDestroy(activity: Activity) {

    }

    /**
     * The new flag takes effect at the next authorize, not on a session that already exists.
     */
    override fun updateConfigData() {
        hasExtraPermission = socialNetworkConfig.getSnExtraPermission(false)
    }

    private fun checkEnabled() {
        // A missing or blank placeholder gives null here, so the component stays disabled.
        enabled = getVKClientId() != null
    }

    private fun checkExtraPermission() {
        hasExtraPermission = socialNetworkConfig.getSnExtraPermission(false)
    }

    override fun isEnabled(): Boolean {
        return this.enabled
    }

    override fun getProvider(): String {
        return SN_PROVIDER
    }

    /** Вступаем в группу **/
    override fun isEnabledJoinToGroup(): Boolean {
        // True only after requestGroupId has stored an id.
        return GROUP_ID != null
    }

    /**
     * Runs the refresh on the UI coroutine. VkRefreshTokenCallback invokes callback only on
     * success, so a failed refresh ends the retry chain.
     */
    private fun refreshTokenVKID(callback: () -> Unit) {        
        utilsManager.launchCoroutineUI {            
            VKID.instance.refreshToken(dialogsManager.activity as LifecycleOwner, VkRefreshTokenCallback(this@SocialNetworkVK, callback))            
        }
    }

    /**
     * Runs only when a group id and a VK ID session both exist. The request runs on IO with the VK
     * ID token attached. A non-OK value goes to the listener as ERROR_API, using that value as the
     * code. A stale-token exception triggers a refresh followed by a fresh call, and any other
     * failure is only logged.
     */
    override fun joinToGroup() {
        utilsManager.launchCoroutineUI {
            if (isEnabledJoinToGroup() && isLoggedIn()) {
                val result = runCatching {
                    withContext(Dispatchers.IO) { VK.executeSync(
                        GroupsService().groupsJoin(UserId(GROUP_ID!!.toLong())).withVKIDToken()
                    ) }
                }
                result.onSuccess {
                    if (it.value == VK_RESPONSE_OK) {                
                        Log.d(LOG_TAG, "group request success")
                    } else {
                        Log.d(LOG_TAG, "group request error:$it")
                        sendError(FensaVikError(it.value, "VK api error see in VK error code", BaseErrorType.ERROR_API))
                    }
                }
                result.onFailure { throwable ->
                    Log.d(LOG_TAG, "group request attempt failed")
                    if (throwable is VKIDRefreshTokenFailException) {
                        refreshTokenVKID {
                            joinToGroup()
                        }
                    }
                }
            }
        }
    }

    /** Постинг по кнопке **/
    override fun isEnabledSendPost(): Boolean {
        // The count defaults to 0 when missing, which disables posting.
        return socialNetworkConfig.getPostCount(snPostMetaPrefix, 0) != 0
    }

    /**
     * Appends entries 1..count without clearing the list first, and skips any entry whose text,
     * url or image is empty. List positions therefore shift past a skipped entry: with a count of
     * 3 and entry 2 empty, config post 3 becomes id 2. A throw stops the loop but keeps the posts
     * already added.
     */
    override fun loadSNPosts() {
        if (isEnabledSendPost()) {
            try {
                val count = socialNetworkConfig.getPostCount(snPostMetaPrefix, 0)
                for (i in 1..count) {
                    val text = socialNetworkConfig.getPostText(snPostMetaPrefix, i, "")
                    val url = socialNetworkConfig.getPostUrl(snPostMetaPrefix, i, "")
                    val img = socialNetworkConfig.getPostImg(snPostMetaPrefix, i, "")
                    if (text.isNotEmpty() && url.isNotEmpty() && img.isNotEmpty()) {
                        SocialNetworkPost(text, url, img).also {
                            postsList.add(it)
                        }
                    } else Log.d(LOG_TAG, snPostMetaPrefix + i + " post data is null")

                }
            } catch (e: Throwable) {
                Log.d(LOG_TAG, e.message ?: "")
            }
        }
    }    

    /**
     * Blocks on network I/O. It returns null on any exception or when the stream cannot be
     * decoded, and the connection is disconnected in every case once it has been opened.
     */
    fun getBitmapFromURL(src: String): Bitmap? {
        return try {
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                val input = connection.inputStream
                input.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Throwable) {            
            null
        }
    }

    /**
     * id is 1-based, so id 1 posts the first loaded entry. The attachments go as a single string:
     * the picture url, a comma, then the link. A stale token leads to a refresh and a retry with
     * the same id; other failures are only logged.
     */
    override fun sendPost(id: Int) {
        utilsManager.launchCoroutineUI {
            if (isLoggedIn() && postsList.size >= id) {
                val item = postsList[id - 1]
                val attachments = "${item.picUrl},${item.url}"
                val result = runCatching {
                    withContext(Dispatchers.IO) { VK.executeSync(
                        WallService().wallPost(null, null, null, item.text, listOf(attachments)).withVKIDToken()
                    ) }
                }
                result.onSuccess {
                    Log.d(LOG_TAG, "wall post success. Result: $it")
                }
                result.onFailure {
                    Log.d(LOG_TAG, "wall post attempt failed")
                    if (it is VKIDRefreshTokenFailException) {
                        refreshTokenVKID{
                            sendPost(id)
                        }
                    }
                }
            }        
        }
    }

    /** Пригласить друзей **/
    override fun isEnabledInviteFriends(): Boolean {
        // Invites are offered whenever a VK ID session exists.
        return  isLoggedIn()
    }
    /**
     * Requests up to 1000 friends of the INVITE type, extended, with the PHOTO_50 field. When the
     * count is positive, the items are serialized with Gson and passed to InviteActivity, with
     * this component set as its resultReceiver. A zero count is only logged.
     */
    override fun inviteFriendsShowDialog() {                
        utilsManager.launchCoroutineUI {
            if (isEnabledInviteFriends()) {
            val result = runCatching {
                withContext(Dispatchers.IO) { VK.executeSync(
                    AppsService().appsGetFriendsList(
                        extended = true,
                        count = 1000,
                        type = AppsGetFriendsListTypeDto.INVITE,
                        fields = listOf(UsersFieldsDto.PHOTO_50)
                    ).withVKIDToken()
                ) }
            }
            result.onSuccess {
                Log.d(LOG_TAG, "VK invite object received: $it")
                val count = it.count
                val friends = it.items                    
                
                if (count > 0)  {
                    val jsonString = Gson().toJson(friends)
                    val intent = Intent(context, InviteActivity::class.java)
                    intent.putExtra("friends_response", jsonString)
                    intent.putExtra("provider",SN_PROVIDER)
                    intent.putExtra("type", Platform101XPSNType.VK.ordinal)
                    // The injected context may not be an Activity, and starting an activity from a
                    // non-activity context requires this flag.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    InviteActivity.resultReceiver = this@SocialNetworkVK
                    context.startActivity(intent)
                } else {
                    Log.d(LOG_TAG, "No friends to invite")
                }
            }
            result.onFailure { throwable ->
                Log.d(LOG_TAG, "Invite friends request or parsing failed: ${throwable.message}")
                if (throwable is VKIDRefreshTokenFailException) {
                    refreshTokenVKID{
                        inviteFriendsShowDialog()
                    }
                }
            }
        }
        }        
    }

    /**
     * Looks up this app by its numeric client id and stores the first returned item's id as
     * GROUP_ID. A missing or non-numeric client id is sent as 0. An empty item list sets GROUP_ID
     * back to null.
     */
    fun requestGroupId() {
        utilsManager.launchCoroutineUI {                        
            val result = runCatching {
                withContext(Dispatchers.IO) { VK.executeSync(
                    AppsService().appsGet(
                        appIds = listOf(getVKClientId()?.toIntOrNull() ?: 0)
                    ).withVKIDToken()
                ) }
            }
            result.onSuccess {
                Log.d(LOG_TAG, "VK group id response: $it")
                GROUP_ID = it.items.firstOrNull()?.id
            }

            result.onFailure { throwable ->
                Log.d(LOG_TAG, "Request group id failed: ${throwable.message}")

                if (throwable is VKIDRefreshTokenFailException) {
                    refreshTokenVKID{
                        requestGroupId()
                    }
                }
            }
        }
    }

    override fun sendApplicationInvite() {
        // Если пользователь не авторизован vk, авторизация + приглашение
        // В режиме инвайта на SN запускается sendApplicationInvite
        if (!isLoggedIn()) {
            isInvite = true
            authorize()
            return
        }        
        // inviteFriendsShowDialog only launches a coroutine, so isInvite is already false before
        // the friend list arrives.
        inviteFriendsShowDialog()
        isInvite = false
    }

    /**
     * Sign-in goes through VK ID, so its session says whether the user is signed in to VK.
     */
    private fun isLoggedIn(): Boolean = runCatching { VKID.instance.accessToken != null }.getOrDefault(false)

    /**
     * Returns null for a missing, empty or blank value, and also when reading the placeholder
     * throws.
     */
    fun getVKClientId(): String? {
        return try {
            val valueId = utilsManager.getManifestPlaceholder(context, VKID_CLIENT_ID)        
            Log.d("101XP AUTHORIZATION", "getVKClientId valueId:$valueId")
            val appId = valueId?.toString() ?: return null
            return if (appId.isNotEmpty() && appId.isNotBlank()) appId else null
        } catch (t: Throwable) {
            null
        }
    }

    companion object {
        /**
         * Returned by getProvider and passed to InviteActivity as "provider".
         */
        const val SN_PROVIDER = "vkontakte"
        private const val VKID_CLIENT_SECRET = "com.vk.id.CLIENT_SECRET"
        /**
         * Manifest placeholder key read by getVKClientId.
         */
        const val VKID_CLIENT_ID = "com.vk.id.CLIENT_ID"
    }
}
