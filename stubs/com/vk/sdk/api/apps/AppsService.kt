package com.vk.sdk.api.apps

import com.vk.api.sdk.VK
import com.vk.api.sdk.internal.ApiCommand
import com.vk.dto.common.id.UserId
import com.vk.sdk.api.apps.dto.AppsAppDto
import com.vk.sdk.api.apps.dto.AppsGetFriendsListResponseDto
import com.vk.sdk.api.apps.dto.AppsGetFriendsListTypeDto
import com.vk.sdk.api.apps.dto.AppsGetResponseDto
import com.vk.sdk.api.users.dto.UsersFieldsDto

/** The apps.* methods (VK API stand-in, see com.vk.api.sdk.VK). */
class AppsService {
    /** The caller's friends who don't play the app yet (whom an invite can reach), at most count. */
    fun appsGetFriendsList(
        extended: Boolean? = null,
        count: Int? = null,
        offset: Int? = null,
        type: AppsGetFriendsListTypeDto? = null,
        fields: List<UsersFieldsDto>? = null
    ): ApiCommand<AppsGetFriendsListResponseDto> = command { userId ->
        val friends = VK.appFriends(userId).drop(offset ?: 0).take(count ?: 20)
        AppsGetFriendsListResponseDto(friends.size, friends)
    }

    fun appsGet(appIds: List<Int>? = null): ApiCommand<AppsGetResponseDto> = command {
        val apps = appIds.orEmpty().map { AppsAppDto(it) }
        AppsGetResponseDto(apps.size, apps)
    }

    /** Sends the app invite to a friend; answers the request's number. */
    fun appsSendRequest(userId: UserId): ApiCommand<Int> = command { VK.invite(it, userId.value) }

    private fun <T> command(run: (Long) -> T) = object : ApiCommand<T>() {
        override fun execute(accessToken: String?): T = run(VK.userOf(accessToken))
    }
}
