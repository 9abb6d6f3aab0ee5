package com.fensavik.base.internal

import com.fensavik.base.config.ConfigManager

import javax.inject.Inject

/**
 * Config values used inside the SDK only. A null configManager leaves every value at its default.
 */
class InternalConfig @Inject constructor(var configManager: ConfigManager?)
