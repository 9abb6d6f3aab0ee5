package com.fensavik.base.analytics.components

/**
 * An analytics sink that also takes user properties, the Adjust id and purchases.
 */
interface AnalyticsFunctions {
    fun setUserGameIdProperty(userGameId: String, accountId: String)

    fun track(event: String, eventValues: Map<String, Any?>?)

    fun setAdjustId(adjustId: String?)
}
