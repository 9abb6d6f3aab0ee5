package com.vk.sdk.api.wall.dto

/** VK API stand-in (see com.vk.api.sdk.VK). */
data class WallPostResponseDto(val postId: Int)
