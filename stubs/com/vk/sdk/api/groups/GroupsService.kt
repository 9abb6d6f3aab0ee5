package com.vk.sdk.api.groups

import com.vk.api.sdk.VK
import com.vk.api.sdk.internal.ApiCommand
import com.vk.dto.common.id.UserId
import com.vk.sdk.api.base.dto.BaseOkResponseDto

/** The groups.* methods (VK API stand-in, see com.vk.api.sdk.VK). */
class GroupsService {
    fun groupsJoin(groupId: UserId): ApiCommand<BaseOkResponseDto> = object : ApiCommand<BaseOkResponseDto>() {
        override fun execute(accessToken: String?): BaseOkResponseDto {
            // groupId goes unused and no membership is recorded; the real groups.join makes the
            // caller a member.
            VK.userOf(accessToken)
            return BaseOkResponseDto.OK
        }
    }
}
