package com.vk.sdk.api.users.dto

import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/** VK API stand-in (see com.vk.api.sdk.VK). */
data class UsersUserFullDto(
    @SerializedName("id") val id: UserId,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("photo_50") val photo50: String? = null
)

/**
 * Only PHOTO_50; the VK SDK lists many.
 */
enum class UsersFieldsDto {
    PHOTO_50
}
