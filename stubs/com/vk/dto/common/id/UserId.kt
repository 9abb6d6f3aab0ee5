package com.vk.dto.common.id

/** A VK user or group id (VK API stand-in, see com.vk.api.sdk.VK). */
data class UserId(val value: Long)
