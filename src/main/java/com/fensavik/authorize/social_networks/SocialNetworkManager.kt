/*
 * Dispatches authorization, lifecycle and friends calls to the injected network implementations,
 * looked up by Platform101XPSNType.type. Logout, config and lifecycle calls go to every network,
 * while authorize and the lookups touch one entry and quietly do nothing when the type is not
 * mapped. Two pieces of state are held here. One is the listener, which is also pushed into every
 * network. The other is the Russia flag from handleUserPosition, which turns Facebook off in
 * isEnabled. A network's provider name may differ from its key, so getTypeByProvider maps back
 * through getSocialProvider.
 */
package com.fensavik.authorize.social_networks

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.fensavik.authorize.social_networks.interfaces.SocialFriendsFunction
import com.fensavik.authorize.social_networks.interfaces.SocialFunction
import com.fensavik.authorize.social_networks.interfaces.SocialNetwork
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkActivityResult
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkListener
import com.fensavik.authorize.social_networks.interfaces.SocialWarning
import com.fensavik.authorize.social_networks.utils.Platform101XPSNType
import com.fensavik.base.BaseManager
import com.fensavik.base.error.FensaVikError
import javax.inject.Inject
import javax.inject.Named

/**
 * Reaches each network by its type: the maps are keyed by the provider name (Platform101XPSNType.type).
 */
class SocialNetworkManager @Inject constructor(
    private val baseManager: BaseManager?,
    @Named("clientId") private val clientId: String,
    private val socialNetworks: Map<String, @JvmSuppressWildcards SocialNetwork>,
    private val socialFunctions: Map<String, @JvmSuppressWildcards SocialFunction>,
    private val socialFriendsFunctions: Map<String, @JvmSuppressWildcards SocialFriendsFunction>
) {
    /**
     * Read here only by getSocialFriends to report a missing friends function. It stays null until
     * setSocialNetworkListener is called.
     */
    private var socialNetworkListener: SocialNetworkListener? = null
    /**
     * Starts false, so Facebook counts as enabled until a position is handled.
     */
    private var isUserPositionRu = false

    fun setSocialNetworkListener(listener: SocialNetworkListener) {
        socialNetworkListener = listener
        // Every network gets the same listener, so all their results arrive at one place.
        socialNetworks.values.forEach { it.setSocialNetworkListener(listener) }
    }

    /**
     * Facebook is off for a user in Russia (see handleUserPosition).
     */
    fun isEnabled(type: Platform101XPSNType): Boolean {
        // The Russia check comes first, so Facebook stays off there even when its network reports
        // itself enabled.
        if (type == Platform101XPSNType.FACEBOOK && isUserPositionRu) return false
        return socialNetworks[type.type]?.isEnabled() == true
    }

    /**
     * True when a network that can invite friends is enabled.
     */
    fun isEnabled(): Boolean {
        return Platform101XPSNType.values().any { socialFunctions.containsKey(it.type) && isEnabled(it) }
    }

    fun authorize(type: Platform101XPSNType) {
        Log.d(LOG_TAG, "authorize $type clientId:$clientId")
        socialNetworks[type.type]?.authorize()
    }

    fun logout() {
        socialNetworks.values.forEach { it.logout() }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every network sees every result. Networks that don't implement
        // SocialNetworkActivityResult are skipped, and each implementor has to ignore request
        // codes that are not its own.
        socialNetworks.values.forEach {
            (it as? SocialNetworkActivityResult)?.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun getSocialWarning(type: Platform101XPSNType): SocialWarning? {
        return socialNetworks[type.type] as? SocialWarning
    }

    fun getSocialFunction(type: Platform101XPSNType): SocialFunction? {
        return socialFunctions[type.type]
    }

    /**
     * A network without friends reports the error to the listener at once.
     */
    fun getSocialFriends(type: Platform101XPSNType?) {
        // A null type, or a type with no friends function, falls through to the elvis branch. In
        // that case the error text prints the type, which is "null" for a null type.
        type?.let { socialFriendsFunctions[it.type] }?.getSocialFriends()
            ?: socialNetworkListener?.onFriendsResult(null, FensaVikError(Exception("No social friends for $type")))
    }

    fun getSocialProvider(type: Platform101XPSNType): String {
        // Falls back to the type key itself when no network is mapped for the type.
        return socialNetworks[type.type]?.getProvider() ?: type.type
    }

    fun getTypeByProvider(provider: String): Platform101XPSNType? {
        // The first match in enum order wins, so if two types report the same provider, the
        // earlier one is returned. The result is null when nothing matches.
        return Platform101XPSNType.values().firstOrNull { getSocialProvider(it) == provider }
    }

    fun isNeedGetSocialFriends(provider: String): Boolean {
        return getTypeByProvider(provider)?.let { socialFriendsFunctions.containsKey(it.type) } == true
    }

    fun handleUserPosition(position: String?) {
        isUserPositionRu = isUserPositionRu(position)
    }

    fun isUserPositionRu(position: String?): Boolean {
        // Surrounding spaces and letter case are ignored, so " ru " matches but "RUS" does not. A
        // null position gives false, because a null receiver never equals "RU".
        return position?.trim().equals("RU", ignoreCase = true)
    }

    fun updateConfigData() {
        socialNetworks.values.forEach { it.updateConfigData() }
    }

    fun onCreate(activity: Activity) {
        socialNetworks.values.forEach { it.onCreate(activity) }
    }

    fun onResume(activity: Activity) {
        socialNetworks.values.forEach { it.onResume(activity) }
    }

    companion object {
        private const val LOG_TAG = "101XP AUTHORIZATION"
    }
}
