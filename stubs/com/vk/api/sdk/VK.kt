package com.vk.api.sdk

import android.content.Context
import com.vk.api.sdk.internal.ApiCommand
import com.vk.id.VKID
import com.vk.sdk.api.users.dto.UsersUserFullDto

/**
 * Stand-in for the VK API SDK (com.vk:android-sdk-core/-api, not served) and the VK side it talks
 * to: the friends a user can invite to the app, wall posts and app invites, kept in memory. A
 * call runs as the user whose VK ID session token it carries (com.vk.id.VKID); the SDK's own token
 * is never set here, as sign-in goes through VK ID. A test or host puts in the friends rows
 * (putAppFriends). Only the members the SDK calls.
 */
object VK {
    private var accessToken: String? = null
    private val appFriends = HashMap<Long, List<UsersUserFullDto>>()
    private val wallPosts = HashMap<Long, MutableList<String>>()
    private val appRequests = HashMap<Long, MutableList<Long>>()

    @JvmStatic
    fun clearAccessToken(context: Context) {
        accessToken = null
    }

    @JvmStatic
    fun <T> executeSync(command: ApiCommand<T>): T = command.execute(accessToken)

    /** The VK side: the friends of userId who don't play the app yet. */
    fun putAppFriends(userId: Long, friends: List<UsersUserFullDto>) = synchronized(this) {
        appFriends[userId] = friends
    }

    /** The messages (with their attachments) posted on userId's wall, oldest first. */
    fun wallPosts(userId: Long): List<String> = synchronized(this) { wallPosts[userId].orEmpty().toList() }

    /** The users invited to the app by userId. */
    fun appRequests(userId: Long): List<Long> = synchronized(this) { appRequests[userId].orEmpty().toList() }

    internal fun userOf(token: String?): Long =
        VKID.userIdOf(token) ?: throw IllegalStateException("User authorization failed: invalid access token")

    internal fun appFriends(userId: Long): List<UsersUserFullDto> = synchronized(this) { appFriends[userId].orEmpty() }

    internal fun post(userId: Long, message: String): Int = synchronized(this) {
        wallPosts.getOrPut(userId) { mutableListOf() }.add(message)
        wallPosts.getValue(userId).size
    }

    internal fun invite(userId: Long, friendId: Long): Int = synchronized(this) {
        if (appFriends[userId].orEmpty().none { it.id.value == friendId }) throw IllegalStateException("Access denied: $friendId is not a friend")
        appRequests.getOrPut(userId) { mutableListOf() }.add(friendId)
        appRequests.getValue(userId).size
    }
}
