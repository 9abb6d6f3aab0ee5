package com.fensavik.base.interfaces

/**
 * Called when account data has changed and views showing it should refresh.
 */
interface EventUpdateListener {
    fun onUpdate()
}
