package com.vk.id.auth

import com.vk.id.AccessToken
import com.vk.id.VKIDAuthFail

/** VK ID stand-in (see com.vk.id.VKID). */
interface VKIDAuthCallback {
    fun onAuth(accessToken: AccessToken)
    fun onFail(fail: VKIDAuthFail)
}

/** The scopes asked for (VK ID stand-in, see com.vk.id.VKID). */
class VKIDAuthParams(val scopes: Set<String>) {
    class Builder {
        var scopes: Set<String> = emptySet()
    }
}

fun VKIDAuthParams(init: VKIDAuthParams.Builder.() -> Unit): VKIDAuthParams =
    VKIDAuthParams(VKIDAuthParams.Builder().apply(init).scopes)
