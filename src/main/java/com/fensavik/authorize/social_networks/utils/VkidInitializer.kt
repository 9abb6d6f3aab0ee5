/*
 * Initializes the VK ID SDK at app startup through androidx.startup, but only when the manifest
 * carries a non-blank VK ID client id placeholder; otherwise VKID.init is skipped.
 */
package com.fensavik.authorize.social_networks.utils

import android.content.Context
import android.util.Log

import androidx.startup.Initializer

import com.fensavik.utils.UtilsManager
import com.vk.id.VKID

class VkidInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // A fresh UtilsManager is built from the startup context, and a missing, blank or throwing
        // lookup all give null, which skips initialization.
        if (getVKClientId(context, UtilsManager(context)) != null) {
            Log.d("101XP AUTHORIZATION", "VkidInitializer init VKID")
            VKID.init(context.applicationContext)
        }
    }

    /**
     * An empty list means no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    // Reads the VK ID client id from the manifest placeholder; null when blank or unreadable.
    private fun getVKClientId(context: Context, utilsManager: UtilsManager): String? {
        return try {
            val valueId = utilsManager.getManifestPlaceholder(context, "com.vk.id.CLIENT_ID")
            Log.d("101XP AUTHORIZATION", "VkidInitializer: getVKClientId valueId:$valueId")
            valueId?.toString()?.ifBlank { null }
        } catch (throwable: Throwable) {
            null
        }
    }
}
