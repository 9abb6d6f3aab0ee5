package com.fensavik.base.interfaces

/**
 * Receives null once the skin is loaded, or the exception that stopped the load.
 */
interface SkinManagerLoadResultListener {
    fun onSkinLoadResult(exception: Exception?)
}
