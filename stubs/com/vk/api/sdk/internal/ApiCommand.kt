package com.vk.api.sdk.internal

/** A VK API call (VK API stand-in, see com.vk.api.sdk.VK); runs with the given access token. */
abstract class ApiCommand<T> {
    abstract fun execute(accessToken: String?): T
}
