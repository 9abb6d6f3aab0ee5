package com.vk.sdk.api.apps.dto

import com.vk.sdk.api.users.dto.UsersUserFullDto

/** VK API stand-in (see com.vk.api.sdk.VK). */
data class AppsGetFriendsListResponseDto(val count: Int, val items: List<UsersUserFullDto>?)

enum class AppsGetFriendsListTypeDto {
    INVITE, REQUEST
}

data class AppsAppDto(val id: Int)

data class AppsGetResponseDto(val count: Int, val items: List<AppsAppDto>)
