package com.fensavik.base.analytics.components

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.fensavik.api.ApiManager
import com.fensavik.base.AnalyticsReferrerListener
import com.fensavik.base.Storage
import com.fensavik.base.analytics.AnalyticsConfig
import com.fensavik.base.analytics.utils.AnalyticsCallApiKeeper
import com.fensavik.base.analytics.utils.AnalyticsClickHouseEventParams
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sends events to the platform's own event store through ApiManager.track. Every event goes into
 * the keeper's pool, which retries until the backend takes it. Events carry the user properties
 * and the install conversion values known so far.
 */
@Singleton
class AnalyticsClickHouse @Inject constructor(
    activity: AppCompatActivity,
    private val apiManager: ApiManager?,
    private val storage: Storage,
    private val analyticsConfig: AnalyticsConfig,
    private val analyticsCallApiKeeper: AnalyticsCallApiKeeper,
) : AnalyticsComponent, AnalyticsFunctions {

    private val addedEventValues = ConcurrentHashMap<String, Any>()
    private val userProperties = ConcurrentHashMap<String, Any>()

    override fun initialize() {
        Log.d(TAG, "AnalyticsClickHouse initialize enabled:${isEnabled()}")
    }

    override fun track(event: String, eventValues: Map<String, Any?>?) {
        if (!isEnabled()) return
        val values = HashMap<String, Any?>(addedEventValues)
        values.putAll(userProperties)
        eventValues?.let { values.putAll(it) }
        analyticsCallApiKeeper.addCallApiToPool(AnalyticsClickHouseEventParams(event, getProjectId(), values))
    }

    override fun isEnabled(): Boolean = apiManager != null

    override fun setUserGameIdProperty(userGameId: String, accountId: String) {
        userProperties[USER_GAME_ID] = userGameId
        userProperties[ACCOUNT_ID] = accountId
    }

    override fun setAdjustId(adjustId: String?) {
        adjustId?.let { userProperties[AnalyticsConfig.PROPERTY_ADJUST_ID] = it }
    }

    fun setAddedEventValues(values: Map<Any, Any>) {
        values.forEach { addedEventValues[it.key.toString()] = it.value }
    }

    /**
     * The install referrer saved by the referrer job goes to the listener at once when known.
     */
    fun setInviteReferrerListener(listener: AnalyticsReferrerListener) {
        storage.loadString(REFERRER_KEY, null)?.let { listener.onGetReferrer(it) }
    }

    /**
     * Installs from a test referrer are counted in the dev project when one is configured.
     */
    private fun getProjectId(): String {
        val devProjectId = analyticsConfig.getAnalyticsProjectDevId()
        return if (!storage.loadBoolean(INSTALL_FROM_PRODUCTION_KEY, true) && devProjectId.isNotEmpty()) {
            devProjectId
        } else {
            analyticsConfig.getAnalyticsProjectId()
        }
    }

    companion object {
        private const val TAG = "101XP BASE"
        private const val USER_GAME_ID = "user_game_id"
        private const val ACCOUNT_ID = "account_id"
        private const val REFERRER_KEY = "referrer_key"
        private const val INSTALL_FROM_PRODUCTION_KEY = "install_from_production"
    }
}
