package com.fensavik.base.analytics.components

/**
 * An analytics sink that receives plain events.
 */
interface AnalyticsComponent {
    fun initialize()

    fun track(event: String, eventValues: Map<String, Any?>?)

    fun isEnabled(): Boolean
}
