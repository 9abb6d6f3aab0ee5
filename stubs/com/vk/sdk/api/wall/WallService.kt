package com.vk.sdk.api.wall

import com.vk.api.sdk.VK
import com.vk.api.sdk.internal.ApiCommand
import com.vk.dto.common.id.UserId
import com.vk.sdk.api.wall.dto.WallPostResponseDto

/** The wall.* methods (VK API stand-in, see com.vk.api.sdk.VK): posts on the caller's own wall. */
class WallService {
    fun wallPost(
        ownerId: UserId? = null,
        friendsOnly: Boolean? = null,
        fromGroup: Boolean? = null,
        message: String? = null,
        attachments: List<String>? = null
    ): ApiCommand<WallPostResponseDto> = object : ApiCommand<WallPostResponseDto>() {
        override fun execute(accessToken: String?): WallPostResponseDto {
            // Attachments are joined into the post text as lines, unlike wall.post, which attaches
            // them.
            val text = listOfNotNull(message).plus(attachments.orEmpty()).joinToString("\n")
            return WallPostResponseDto(VK.post(VK.userOf(accessToken), text))
        }
    }
}
