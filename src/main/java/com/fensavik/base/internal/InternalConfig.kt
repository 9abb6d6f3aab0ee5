package com.fensavik.base.internal

import com.fensavik.base.config.ConfigManager

import javax.inject.Inject

/**
 * Holds the ConfigManager for the config reads made inside the SDK only.
 */
class InternalConfig @Inject constructor(var configManager: ConfigManager?)
