package com.vk.sdk.api.base.dto

/** VK API stand-in (see com.vk.api.sdk.VK). */
enum class BaseOkResponseDto(val value: Int) {
    OK(1)
}
