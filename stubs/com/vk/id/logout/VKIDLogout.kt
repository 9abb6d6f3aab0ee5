package com.vk.id.logout

/** VK ID stand-in (see com.vk.id.VKID). */
interface VKIDLogoutCallback {
    fun onSuccess()
    fun onFail(fail: VKIDLogoutFail)
}

sealed class VKIDLogoutFail(val description: String) {
    class NotAuthenticated(description: String) : VKIDLogoutFail(description)
}
