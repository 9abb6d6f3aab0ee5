/*
 * Fans analytics events out to keyed maps of components and functions, and only sends them when
 * the stored license-accepted flag is set and the network is available. Events that arrive while
 * sending is not allowed go into the buffer, and the next allowed track call replays them ahead of
 * the new event. initialize must run first: it registers this object as the Adjust component's
 * conversion-data and manager listener, initializes every component and Sentry, and then requests
 * the Adjust id. Install conversion data comes back through onInstallConversionDataLoaded, which
 * feeds ClickHouse and tracks an install event. onResume and onPause pass lifecycle changes to
 * Adjust and to the kept-call worker.
 */
package com.fensavik.base.analytics

import android.util.Log

import com.fensavik.api.internal.dto.Account
import com.fensavik.base.AnalyticsReferrerListener
import com.fensavik.base.Storage
import com.fensavik.base.analytics.commerce.AnalyticsProduct
import com.fensavik.base.analytics.commerce.AnalyticsPurchase
import com.fensavik.base.analytics.components.AnalyticsAdjust
import com.fensavik.base.analytics.components.AnalyticsClickHouse
import com.fensavik.base.analytics.components.AnalyticsComponent
import com.fensavik.base.analytics.components.AnalyticsFunctions
import com.fensavik.base.analytics.interfaces.AdjustIdListener
import com.fensavik.base.analytics.utils.AnalyticsBuffer
import com.fensavik.base.analytics.utils.AnalyticsCallApiKeeper
import com.fensavik.utils.UtilsManager

import javax.inject.Inject

class AnalyticsManager @Inject constructor(
        private val buffer: AnalyticsBuffer,
        private val storage: Storage,
        private val utilsManager: UtilsManager,
        private val analyticsCallApiKeeper: AnalyticsCallApiKeeper,
        private val analyticsComponents: Map<String, @JvmSuppressWildcards AnalyticsComponent>,
        private val analyticsFunctions: Map<String, @JvmSuppressWildcards AnalyticsFunctions>,
        private val analyticsSentry: AnalyticsSentry
) : AnalyticsConversionDataListener, AnalyticsManagerListener {

    fun initialize(analyticsListener: AnalyticsConversionDataListener) {
        this.analyticsListener = analyticsListener
        // getAdjustComponent casts the "Adjust" map entry, so the injected map must contain that
        // key or this call throws.
        getAdjustComponent().setConversionDataListener(this )
        getAdjustComponent().setAnalyticsManagerListener(this)
        analyticsComponents.forEach { it.value.initialize() }
        analyticsSentry.initialize()
        setAdjustId()
    }

    fun executeKeptCallers() {
        analyticsCallApiKeeper.executeKeptCallers()
    }

    /**
     * Set user_game_id (account.userGameId) property to analytics functions
     *
     * @param userGameId value
     * @param accountId value
     */
    fun setUserGameId(userGameId: Long, accountId: Long) {
        // Both ids are sent as decimal strings; for example, 42L becomes "42".
        analyticsFunctions.forEach { it.value.setUserGameIdProperty(userGameId.toString(), accountId.toString()) }
    }

    /**
     * Track In-App analytics event
     *
     * @param event            AnalyticsEvent
     * @param eventValues      event values
     */
    fun track(event: String, eventValues: Map<Any, Any?>?) {
        Log.d(TAG, "AnalyticsManager track isTrackAvailable:"+isTrackAvailable())
        if (isTrackAvailable()) {
            // Replay happens only while the storage flag exists, and buffered events reach the
            // components before the current one. The flag is then removed, so the next call skips
            // the replay.
            if (storage.isKeyExist(SAVE_EVENTS_KEY)) {
                buffer.values().forEach { trackAnalytics(it.first, it.second) }
                storage.removeValue(SAVE_EVENTS_KEY)
            }
            trackAnalytics(event, eventValues)
        } else {
            // If the license flag is unset or there is no network, the event is saved in the
            // buffer instead of being sent.
            buffer.save(event, eventValues)
        }
    }

    fun trackCommerce(analyticsPurchase: AnalyticsPurchase, analyticsProduct: AnalyticsProduct?, purchaseProperties: Map<String, String>?) {

        // Caller properties go in first, so a transaction key written below replaces a property of
        // the same name; for example, a supplied "af_content_id" ends up as
        // analyticsPurchase.productId.
        val commercialEventValues: MutableMap<String, String> = mutableMapOf()

        // Account
        purchaseProperties?.let { commercialEventValues.putAll(it) }

        // Transaction
        if (analyticsPurchase.orderId.isNotEmpty()) commercialEventValues["af_order_id"] = analyticsPurchase.orderId
        commercialEventValues["af_receipt_id"] = analyticsPurchase.transactionId.toString()
        commercialEventValues["af_content_id"] = analyticsPurchase.productId

        // Product
        if (analyticsProduct != null) {

            // Revenue and currency are added only when a product is given; otherwise the event
            // carries just the properties and the transaction ids.
            commercialEventValues[REVENUE_KEY] = analyticsProduct.priceValue
            commercialEventValues[CURRENCY_KEY] = analyticsProduct.currencyCode
        }
        // Each functions entry gets a read-only copy made by toMap, while Adjust receives the
        // mutable map itself. This purchase path does not check isTrackAvailable.
        analyticsFunctions.forEach { it.value.track(PURCHASE_EVENT, commercialEventValues.toMap()) }
        getAdjustComponent().trackPurchase(analyticsPurchase, commercialEventValues)
    }

    fun onResume() {
        // onResume and onPause mirror each other: Adjust is resumed or paused, and the kept-call
        // pool is restored or its worker is stopped.
        getAdjustComponent().onResume()
        analyticsCallApiKeeper.onRestoreRequestPool()
    }

    fun onPause() {
        getAdjustComponent().onPause()
        analyticsCallApiKeeper.onStopThreadWorker()
    }

    fun getParameters(): List<String> = eventsName

    /**
     * Returns the first analytics parameter that already exists in the event values
     *
     * @param eventValues  event values
     * @return event parameter
     */
    fun overrideAnalyticsParameters(eventValues: Map<Any, Any>?): String? = if (eventValues.isNullOrEmpty()) null
    else eventsName.firstOrNull { eventValues.containsKey(it) }

    /**
     * Installation event.
     *
     * @param dataMap Conversion data for internal track
     * @param firstInstall track only once. first open call
     */
    override fun onInstallConversionDataLoaded(dataMap: Map<Any, Any>?, firstInstall: Boolean) {
        Log.d(TAG, "Analytics received Conversion Data: $dataMap")
        // A null dataMap is only logged; no listener, ClickHouse or install tracking happens.
        dataMap?.let {

            analyticsListener?.onInstallConversionDataLoaded(dataMap, firstInstall)
            // ClickHouse stores the conversion data before the install event is tracked, which
            // lets the values be attached to that event.
            getClickHouseComponent().setAddedEventValues(dataMap)

            // The install event goes through track, so it is buffered if the license flag is unset
            // or the network is down.
            if (firstInstall) {
                Log.d(TAG, "ClickHouse track install event with Conversion Data")
                track(INSTALL_EVENT, dataMap)
            }
        }
    }

    /**
     * The license flag defaults to false when it has never been stored, so tracking stays off
     * until it is written as true.
     */
    private fun isTrackAvailable() = storage.loadBoolean("com.fensavik.sdk.license_accepted_key", false) && utilsManager.isNetworkAvailable()

    private fun trackAnalytics(event: String, eventValues: Map<Any, Any?>?) {

        // Keys are converted with toString and a null map stays null. If two keys have the same
        // string form, such as 1 and "1", the later entry wins.
        val values = eventValues?.entries?.associate { Pair(it.key.toString(), it.value) }
        analyticsComponents.forEach { it.value.track(event, values) }
    }

    /**
     * This cast expects a "ClickHouse" entry in the components map.
     */
    private fun getClickHouseComponent(): AnalyticsClickHouse = getAnalyticsComponent("ClickHouse") as AnalyticsClickHouse

    private fun getAdjustComponent(): AnalyticsAdjust = getAnalyticsComponent("Adjust") as AnalyticsAdjust

    private fun getAnalyticsComponent(analyticsKey: String): AnalyticsComponent? = analyticsComponents[analyticsKey]

    /**
     * Order matters: overrideAnalyticsParameters returns the first listed name that is present, so
     * for keys "type" and "device_id" it returns "device_id".
     */
    private val eventsName = listOf("event_type", "device_id", "type", "event_time", "project_id")

    private fun setAdjustId(adjustId: String? = null) {
        // When Adjust delivers its id, which may be null, the external listener is told first and
        // then each functions entry stores it.
        getAdjustComponent().getAdjustId(object : AdjustIdListener {
            override fun onAdId(value: String?) {
                externalAnalyticsManagerListener?.onSetAdjustId(value)
                Log.d(TAG, "AnalyticsManager setAdjustId value:$value")
                analyticsFunctions.forEach { it.value.setAdjustId(value) }
            }
        })
    }

    fun setExternalAnalyticsManagerListener(listener: AnalyticsManagerListener) {
        externalAnalyticsManagerListener = listener
    }

    fun setAnalyticsReferrerListener(listener: AnalyticsReferrerListener) {
        getClickHouseComponent().setInviteReferrerListener(listener)
    }

    private var externalAnalyticsManagerListener: AnalyticsManagerListener? = null
    private var analyticsListener: AnalyticsConversionDataListener? = null

    /**
     * When this manager is notified in its AnalyticsManagerListener role, it requests the id from
     * Adjust again and redistributes it as initialize does.
     */
    override fun onSetAdjustId(adjustId: String?) {
        Log.d(TAG, "AnalyticsManager onSetAdjustId -> setAdjustId")
        setAdjustId(adjustId)
    }

    fun setAccountToSentry(accountValue: Account?) {
        analyticsSentry.setAccount(accountValue)
    }

    fun trackSentry(event: String, eventValues: Map<Any, Any>? = null) {
        // Sentry reports use the same license and network check as track, but an event that fails
        // the check is dropped, not buffered.
        if(isTrackAvailable()) {
            analyticsSentry.track(event, eventValues)
        }
    }

    fun trackSentry(event: String) {
        if(isTrackAvailable()) {
            analyticsSentry.track(event)
        }
    }

    fun trackSentry(throwable: Throwable) {
        if(isTrackAvailable()) {
            analyticsSentry.track(throwable)
        }
    }

    fun isAdjustEnable(): Boolean {
        return getAdjustComponent().isEnabled()
    }

    companion object {
        private const val TAG: String = "101XP BASE"
        private const val SAVE_EVENTS_KEY = "save_events"
        private const val INSTALL_EVENT = "install"
        const val PURCHASE_EVENT = "af_purchase"
        const val REVENUE_KEY = "af_revenue"
        const val CURRENCY_KEY = "af_currency"
        const val INTERNAL_EVENT_TYPE = "sdk_internal_event_type"
        const val INTERNAL_EVENT_RES = "sdk_internal_event_res"
        private const val NETWORK_CONNECTION = "network"

    }
}
