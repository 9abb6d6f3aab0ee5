package com.vk.id.vksdksupport

import com.vk.api.sdk.internal.ApiCommand
import com.vk.id.VKID

/**
 * VK ID's bridge to the VK API (stand-in, see com.vk.id.VKID): the command runs with the VK ID
 * session's token; without a session it fails as the real bridge does when it cannot refresh.
 */
fun <T> ApiCommand<T>.withVKIDToken(): ApiCommand<T> {
    val command = this
    return object : ApiCommand<T>() {
        override fun execute(accessToken: String?): T {
            val token = VKID.instance.accessToken?.token ?: throw VKIDRefreshTokenFailException("No VK ID session")
            return command.execute(token)
        }
    }
}

class VKIDRefreshTokenFailException(message: String) : RuntimeException(message)
