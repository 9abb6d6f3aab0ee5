package com.fensavik.authorize.social_networks.utils

/**
 * The sign-in networks; type is the provider name the backend and the network map use.
 */
enum class Platform101XPSNType(val type: String) {
    PORTAL("portal101xp"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    VK("vkontakte"),
    OK("odnoklassniki"),
    AMAZON("amazon"),
    SAMSUNG("samsung"),
    HUAWEI("huawei"),
    YANDEX("yandex")
}
