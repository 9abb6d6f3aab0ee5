package com.vk.id.refresh

import com.vk.id.AccessToken

/** VK ID stand-in (see com.vk.id.VKID). */
interface VKIDRefreshTokenCallback {
    fun onSuccess(token: AccessToken)
    fun onFail(fail: VKIDRefreshTokenFail)
}

sealed class VKIDRefreshTokenFail(val description: String) {
    class FailedApiCall(description: String) : VKIDRefreshTokenFail(description)
    class RefreshTokenExpired(description: String) : VKIDRefreshTokenFail(description)
}
