/*
 * Only logs the outcome of a VK ID logout; neither success nor failure is reported to any
 * listener.
 */
package com.fensavik.authorize.social_networks.components

import android.util.Log

import com.vk.id.logout.VKIDLogoutCallback
import com.vk.id.logout.VKIDLogoutFail

class VkLogoutCallback : VKIDLogoutCallback {
    override fun onSuccess() {Log.i("101XP AUTHORIZATION", "VKIDLogoutCallback onSuccess")}
    override fun onFail(fail: VKIDLogoutFail) {Log.i("101XP AUTHORIZATION", "VKIDLogoutCallback fail:${fail.description}")}
}
