/*
 * Reads social-network settings (app ids, keys, sign-in flags, share-post content, invite text)
 * from a ConfigManager obtained through BaseManager. Each getter builds a config key, either a
 * fixed private key string or one assembled from a caller-supplied prefix, and passes the caller's
 * default both to the ConfigManager and to an elvis fallback. If no ConfigManager is available,
 * every getter simply returns its default.
 */
package com.fensavik.authorize.social_networks

import com.fensavik.base.BaseManager
import com.fensavik.base.config.ConfigManager
import javax.inject.Inject

/**
 * baseManager may be null; in that case configManager is null too and Google sign-in always
 * reports disabled.
 */
class SocialNetworkConfig @Inject constructor(var baseManager: BaseManager?) {
    companion object {
        /**
         * Each error code is its success code plus 10, e.g. INVITE_VK_OK 75501 pairs with
         * INVITE_VK_ERR 75511.
         */
        const val INVITE_VK_OK = 75501
        const val INVITE_OK_OK = 75502
        const val INVITE_FB_OK = 75503

        const val INVITE_VK_ERR = 75511
        const val INVITE_OK_ERR = 75512
        const val INVITE_FB_ERR = 75513
    }

    /**
     * Config key names that the getters below look up.
     */
    private val facebook_app_id: String = "facebook_sdk_application_id"
    private val facebook_auth_enabled: String = "facebook_auth_enable"
    private val ok_app_id: String = "ok_android_sdk_application_id"
    private val ok_app_key: String = "ok_android_sdk_application_key"
    private val ok_app_redirect_url: String = "ok_android_sdk_redirect_url"
    private val gp_enabled: String = "gp_enabled"
    private val google_web_client_id: String = "google_android_client_id"
    private val sn_extra_permission: String = "sn_extra_permission"
    private val achievements_on: String = "achievements_on"
    private val huawei_enabled = "huawei_auth_enabled"
    private val samsung_enabled = "samsung_auth_enabled"
    private val amazon_enabled = "amazon_auth_enabled"
    private val yandex_enabled = "yandex_auth_enabled"

    /**
     * Taken from baseManager once, at construction; a later change to baseManager's configManager
     * is seen only if this property is reassigned.
     */
    var configManager: ConfigManager? = baseManager?.configManager

    fun getFacebookAppID(defaultValue: String = ""): String {
        return configManager?.getString(facebook_app_id, defaultValue) ?: defaultValue
    }

    /**
     * Facebook sign-in and Google sign-in default to enabled, while the other provider flags below
     * default to disabled.
     */
    fun getFacebookAuthEnabled(defaultValue: Boolean = true): Boolean {
        return configManager?.getBool(facebook_auth_enabled, defaultValue) ?: defaultValue
    }

    fun getOkAppId(defaultValue: String = ""): String {
        return configManager?.getString(ok_app_id, defaultValue) ?: defaultValue
    }

    fun getOkAppKey(defaultValue: String = ""): String {
        return configManager?.getString(ok_app_key, defaultValue) ?: defaultValue
    }

    fun getOkAppRedirectUrl(defaultValue: String = ""): String {
        return configManager?.getString(ok_app_redirect_url, defaultValue) ?: defaultValue
    }

    // Google sign-in needs Play Services on the device as well as the config flag.
    fun getGpEnabled(defaultValue: Boolean = true): Boolean {
        // Elvis binds tighter than &&, so this is (Play Services check ?: false) && (config flag
        // ?: default); when Play Services is missing, the flag is never read and the result is
        // false whatever default is passed.
        return baseManager?.let {
            it.isGooglePlayServicesAvailable(it.dialogsManager.activity)
        } ?: false &&
                configManager?.getBool(gp_enabled, defaultValue) ?: defaultValue
    }

    fun getGoogleWebClientId(defaultValue: String = ""): String {
        return configManager?.getString(google_web_client_id, defaultValue) ?: defaultValue
    }

    fun getSnExtraPermission(defaultValue: Boolean = false): Boolean {
        return configManager?.getBool(sn_extra_permission, defaultValue) ?: defaultValue
    }

    /**
     * The key has no dot before Count, so prefix "VkPost" gives "VkPostCount".
     */
    fun getPostCount(snPostMetaPrefix: String, defaultValue: Int): Int {
        return configManager?.getInt(snPostMetaPrefix + "Count", defaultValue) ?: defaultValue
    }

    /**
     * The index sits between the prefix and the field name, so prefix "VkPost" with iValue 2 gives
     * "VkPost2.Text"; getPostUrl and getPostImg use the same pattern.
     */
    fun getPostText(snPostMetaPrefix: String, iValue: Int, defaultValue: String): String {
        return configManager?.getString(snPostMetaPrefix + iValue + ".Text", defaultValue)
                ?: defaultValue
    }

    fun getPostUrl(snPostMetaPrefix: String, iValue: Int, defaultValue: String): String {
        return configManager?.getString(snPostMetaPrefix + iValue + ".Url", defaultValue)
                ?: defaultValue
    }

    fun getPostImg(snPostMetaPrefix: String, iValue: Int, defaultValue: String): String {
        return configManager?.getString(snPostMetaPrefix + iValue + ".Img", defaultValue)
                ?: defaultValue
    }

    /**
     * Unlike the post keys, this one adds a dot and no index, so "Vk" gives "Vk.InviteString".
     */
    fun getInviteString(snMetaPrefix: String, defaultValue: String): String {
        return configManager?.getString(snMetaPrefix + ".InviteString", defaultValue)
                ?: defaultValue
    }

    fun getAchievementsOn(defaultValue: Boolean = false): Boolean {
        return configManager?.getBool(achievements_on, defaultValue) ?: defaultValue
    }

    fun getHuaweiEnabled(defaultValue: Boolean = false): Boolean {
        return configManager?.getBool(huawei_enabled, defaultValue) ?: defaultValue
    }

    fun getSamsungEnabled(defaultValue: Boolean = false): Boolean {
        return configManager?.getBool(samsung_enabled, defaultValue) ?: defaultValue
    }

    fun getAmazonEnabled(defaultValue: Boolean = false): Boolean {
        return configManager?.getBool(amazon_enabled, defaultValue) ?: defaultValue
    }

    fun getYandexEnabled(defaultValue: Boolean = false): Boolean {
        return configManager?.getBool(yandex_enabled, defaultValue) ?: defaultValue
    }
}
