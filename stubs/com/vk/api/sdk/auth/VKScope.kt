package com.vk.api.sdk.auth

/** VK API stand-in (see com.vk.api.sdk.VK). */
enum class VKScope {
    ADS, STATUS, GROUPS, WALL, PHOTOS, FRIENDS, OFFLINE
}
