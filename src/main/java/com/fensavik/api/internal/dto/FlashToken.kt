package com.fensavik.api.internal.dto

/**
 * Answer of api/auth/mobile_flash: a short-lived token that the helpdesk page takes as
 * mobile_flash, and that changeFlashToken exchanges for a full Token.
 */
data class FlashToken(
    val token: String
)
