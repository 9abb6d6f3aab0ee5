/*
 * Wraps the Adjust SDK as an analytics component: the constructor turns AnalyticsConfig values
 * into a token, environment and log level, and initialize builds the SDK config, registers
 * callbacks and starts the SDK. track and trackPurchase turn app event names into Adjust event
 * tokens through a map parsed from config JSON. Attribution callbacks collect attribution fields
 * plus device and advertising ids on a background coroutine, mark the first install in Storage and
 * pass the result to the conversion data listener. Session, event and attribution callbacks also
 * report the Adjust id to the manager listener once. Callbacks read the listener fields when they
 * fire, so a listener set later misses earlier results.
 */
package com.fensavik.base.analytics.components

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.adjust.sdk.samsung.AdjustSamsungReferrer
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.fensavik.base.Storage
import com.fensavik.base.analytics.AnalyticsConfig
import com.fensavik.base.analytics.AnalyticsConversionDataListener
import com.fensavik.base.analytics.AnalyticsManagerListener
import com.fensavik.base.analytics.commerce.AnalyticsPurchase
import com.fensavik.base.analytics.interfaces.AdjustIdListener
import com.fensavik.base.internal.StoreType
import com.fensavik.utils.UtilsManager
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class AnalyticsAdjust @Inject constructor(
    private val activity: AppCompatActivity,
    private val storage: Storage,
    private val utilsManager: UtilsManager,
    private val analyticsConfig: AnalyticsConfig,
    private val storeType: StoreType,
) :
    AnalyticsComponent {
    companion object {
        const val ANALYTICS_TYPE = "Adjust"
        /**
         * Storage key for a boolean that stays true after the first attribution report, across app
         * launches.
         */
        private const val isAppInstallKey = "install_key"
        /**
         * Key in eventMap whose Adjust token trackPurchase sends.
         */
        private const val purchaseKey = "sdk_purchase"
    }

    /**
     * True only when the config token is non-empty; when false, initialize returns early and
     * eventMap stays empty.
     */
    private var isAdjustEnabled: Boolean
    private var appToken: String
    private var environment: String
    private var logLevel: LogLevel
    /**
     * When false, initialize registers only the attribution and session callbacks, with no
     * logging; it becomes false for "SUPPRESS" and for any unrecognised or empty level.
     */
    private var visibleCallBack = true
    /**
     * App event name to Adjust event token, filled only by createEventMap.
     */
    private val eventMap = mutableMapOf<String, String>()

    private var dataListener: AnalyticsConversionDataListener? = null
    /**
     * Once true, checkSetAdjustId never reports an id again for this instance.
     */
    private var isSetToAnalyticsManagerAdjustId: Boolean = false
    private var analyticsManagerListener: AnalyticsManagerListener? = null

    init {
        isAdjustEnabled = (analyticsConfig.getAdjustAppToken().isNotEmpty())
        appToken = analyticsConfig.getAdjustAppToken()
        environment = if (analyticsConfig.getAdjustSanboxMode()) {
            AdjustConfig.ENVIRONMENT_SANDBOX
        } else {
            AdjustConfig.ENVIRONMENT_PRODUCTION
        }
        // For example "WARN" gives LogLevel.WARN with the logging callbacks, while "" gives DEBUG
        // with the quiet callbacks; initialize then skips setLogLevel for "", so the SDK default
        // level applies.
        when (analyticsConfig.getAdjustLogLevel()) {
            "SUPPRESS" -> {
                logLevel = LogLevel.SUPPRESS
                visibleCallBack = false
            }
            "INFO" -> {
                logLevel = LogLevel.INFO
            }
            "WARN" -> {
                logLevel = LogLevel.WARN
            }
            "DEBUG" -> {
                logLevel = LogLevel.DEBUG
            }
            "ERROR" -> {
                logLevel = LogLevel.ERROR
            }
            "VERBOSE" -> {
                logLevel = LogLevel.VERBOSE
            }
            "ASSERT" -> {
                logLevel = LogLevel.ASSERT
            }
            else -> {
                logLevel = LogLevel.DEBUG
                visibleCallBack = false
            }
        }
    }

    override fun initialize() {
        if (!isAdjustEnabled) return
        createEventMap()
        val config = AdjustConfig(activity, appToken, environment)
        // An unknown non-empty level such as "TRACE" reaches here as DEBUG.
        if (analyticsConfig.getAdjustLogLevel().isNotEmpty()) {
            config.setLogLevel(logLevel)
        }
        if (visibleCallBack) {
            config.setOnAttributionChangedListener { attribution ->
                Log.d("101XP BASE", "adjust Attribution callback called!")
                Log.d("101XP BASE", "adjust Attribution: " + attribution)
                // A null adid still calls checkSetAdjustId with no argument, which asks the SDK
                // again and reports only if an id is now available.
                Adjust.getAdid { adid ->
                    adid?.let {
                        checkSetAdjustId(adid)
                    } ?: let {
                        checkSetAdjustId()
                    }
                }
                sendInstallConversionDataLoaded(attribution!!)
            }
            config.setOnEventTrackingSucceededListener { success ->
                Log.d("101XP BASE", "adjust Event success callback called!")
                Log.d("101XP BASE", "adjust Event success data: " + success)
                // The event result passes no id here, so checkSetAdjustId takes it from the SDK.
                checkSetAdjustId()
            }
            config.setOnEventTrackingFailedListener { failure ->
                Log.d("101XP BASE", "adjust Event failure callback called!")
                Log.d("101XP BASE", "adjust Event failure data: " + failure)
            }
            config.setOnSessionTrackingSucceededListener { success ->
                Log.d("101XP BASE", "adjust Session success callback called!")
                Log.d("101XP BASE", "adjust Session success data: " + success)
                // The session result carries the adid, which checkSetAdjustId prefers over the
                // SDK's own value.
                success?.adid?.let { adjustId ->
                    checkSetAdjustId(adjustId)
                } ?: let {
                    checkSetAdjustId()
                }

            }
            config.setOnSessionTrackingFailedListener { failure ->
                Log.d("101XP BASE", "adjust Session failure callback called!")
                Log.d("101XP BASE", "adjust Session failure data: " + failure)
            }
            config.setOnDeferredDeeplinkResponseListener { deeplink ->
                Log.d("101XP BASE", "adjust Deferred deep link callback called!")
                Log.d("101XP BASE", "adjust Deep link URL: " + deeplink)
                // Returning true lets the SDK go on and open the deferred deep link.
                return@setOnDeferredDeeplinkResponseListener true
            }
        } else {
            // Same id and conversion data path as above, without logging and without event or deep
            // link listeners.
            config.setOnAttributionChangedListener { attribution ->
                Adjust.getAdid { adid ->
                    adid?.let {
                        checkSetAdjustId(adid)
                    } ?: let {
                        checkSetAdjustId()
                    }
                }

                sendInstallConversionDataLoaded(attribution!!)
            }

            config.setOnSessionTrackingSucceededListener { success ->
                success?.adid?.let {
                    checkSetAdjustId(it)
                } ?: let {
                    checkSetAdjustId()
                }
            }
        }
        config.enableSendingInBackground();

        // Samsung builds read the Samsung referrer, and all other store types opt out; this runs
        // before initSdk, so the choice is set when the SDK starts.
        when (storeType) {
            StoreType.SAMSUNG -> AdjustSamsungReferrer.readSamsungReferrer(
                activity.applicationContext
            )
            else -> AdjustSamsungReferrer.doNotReadSamsungReferrer()
        }

        Adjust.initSdk(config)
    }

    private fun createEventMap() {
        // Expects a JSON object of name to token strings; for example {"level_up":"abc123"} gives
        // eventMap["level_up"] = "abc123". A non-string value throws inside the loop, and entries
        // added before it stay in the map.
        val eventMapString = analyticsConfig.getAdjustEventMap()
        if (eventMapString.isEmpty()) {
            return
        }
        try {
            val jsonEventMap: JsonObject = Gson().fromJson(
                eventMapString,
                JsonObject::class.java
            )
            jsonEventMap.entrySet().forEach {
                eventMap[it.key] = it.value.asString
            }
            Log.d("101XP BASE", "adjust createEventMap")
        } catch (e: Throwable) {
            Log.d("101XP BASE", "adjust eventMap not create Exception:${e.message}")
        }
    }

    private fun sendInstallConversionDataLoaded(attribution: AdjustAttribution) {
        // Runs off the main thread because getAdvertisingIdInfo blocks and refuses to run on the
        // main thread.
        CoroutineScope(Dispatchers.Default).launch {
            val conversionData = mutableMapOf<String, String>()

            // Only attribution fields that are non-null become keys.
            attribution.adgroup?.let { conversionData["adgroup"] = it }
            attribution.campaign?.let { conversionData["campaign"] = it }
            attribution.clickLabel?.let { conversionData["clickLabel"] = it }
            attribution.creative?.let { conversionData["creative"] = it }
            attribution.fbInstallReferrer?.let { conversionData["fbInstallReferrer"] = it }
            attribution.network?.let { conversionData["network"] = it }
            attribution.trackerName?.let { conversionData["trackerName"] = it }
            attribution.trackerToken?.let { conversionData["trackerToken"] = it }


            val android_id = utilsManager.deviceId

            conversionData["android_id"] = android_id
            // Hex SHA-1 of the device id, two lowercase digits per byte (byte 0x0a gives "0a"), 40
            // characters in all.
            val android_id_sha1 = MessageDigest
                .getInstance("SHA-1")
                .digest(android_id.toByteArray())
                .joinToString("") {
                    "%02x".format(it)
                }

            conversionData["sha1_android_id"] = android_id_sha1

            var advertising_id: String? = null

            // If the lookup fails, advertising_id stays null and both advertising keys are left
            // out.
            try {
                advertising_id = AdvertisingIdClient
                    .getAdvertisingIdInfo(activity.applicationContext).id
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            advertising_id?.let {
                conversionData["advertising_id"] = it
                val advertising_id_sha1 = MessageDigest
                    .getInstance("SHA-1")
                    .digest(advertising_id.toByteArray())
                    .joinToString("") {
                        "%02x".format(it)
                    }

                conversionData["sha1_advertising_id"] = advertising_id_sha1
            }

            Adjust.getAdid { adid ->
                conversionData["adid"] = adid
                // True only the first time this runs after install; it is saved at once, so every
                // later attribution change reports firstInstall = false.
                var isFirstLoad =
                    !storage.loadBoolean(isAppInstallKey, false)
                if (isFirstLoad) {
                    storage.saveBoolean(isAppInstallKey, true)
                    Log.d("101XP BASE", "Deferred Deeplinking data loaded: $conversionData")
                }
                dataListener?.onInstallConversionDataLoaded(
                    dataMap = conversionData.toMap<Any, Any>(),
                    firstInstall = isFirstLoad
                )
            }
        }

    }

    override fun track(event: String, eventValues: Map<String, Any?>?) {
        // Only event names present in eventMap are sent, and each value is stringified with
        // toString, so a null value becomes "null".
        if (isAdjustEnabled || eventMap.isEmpty()) {
            if (eventMap.containsKey(event)) {
                val value = eventMap.getValue(event)
                Log.d("101XP BASE", "Tracking from FensaVikAnalyticsAdjust")
                val adjustEvent = AdjustEvent(value)
                eventValues?.forEach {
                    adjustEvent.addPartnerParameter(it.key, it.value.toString())
                }
                Adjust.trackEvent(adjustEvent)
            }
        }
    }

    override fun isEnabled(): Boolean {
        return isAdjustEnabled
    }

    fun trackPurchase(purchase: AnalyticsPurchase, properties: Map<String, String>) {
        if (isAdjustEnabled || eventMap.isEmpty()) {
            if (eventMap.containsKey(purchaseKey)) {
                val value = eventMap.getValue(purchaseKey)
                Log.d("101XP BASE", "Tracking from FensaVikAnalyticsAdjust trackPurchase")
                val adjustEvent = AdjustEvent(value)
                properties.forEach {
                    adjustEvent.addPartnerParameter(it.key, it.value)
                }
                // Revenue is parsed from "af_revenue", so "4.99" gives 4.99; a non-numeric string
                // throws NumberFormatException to the caller, and "af_currency" may be null.
                properties["af_revenue"]?.let { revenue ->
                    adjustEvent.setRevenue(revenue.toDouble(), properties["af_currency"])
                }

                // The order id lets the SDK drop repeated reports of the same purchase.
                adjustEvent.setOrderId(purchase.orderId)
                Adjust.trackEvent(adjustEvent)
            }
        }
    }

    /**
     * Lifecycle calls for SDK session tracking, to be forwarded from the host activity's onResume
     * and onPause.
     */
    fun onResume() {
        Adjust.onResume()
    }

    fun onPause() {
        Adjust.onPause()
    }

    fun getAdjustId(listener: AdjustIdListener) {
        try {
            // A null id only logs; the listener is not called and no retry follows.
            Adjust.getAdid { adjustId ->
                adjustId?.let { listener.onAdId(it) }
                    ?: Log.d("101XP BASE", "AnalyticsAdjust adjust id not available yet")
            }
        } catch (e: Throwable) {
            Log.d("101XP BASE", "AnalyticsAdjust not init for call getAdjustId e:$e")
        }
    }

    /**
     * Read when the attribution coroutine finishes; while it is null the collected data goes
     * nowhere.
     */
    fun setConversionDataListener(listener: AnalyticsConversionDataListener) {
        dataListener = listener
    }

    fun setAnalyticsManagerListener(listener: AnalyticsManagerListener) {
        analyticsManagerListener = listener
    }

    // Reports the Adjust id to the manager only once, preferring the given id over the SDK's one.
    private fun checkSetAdjustId(adjustId: String? = null) {
        // The flag flips on the first call that has any id, even if no manager listener is set, so
        // later calls report nothing. A given adjustId goes to the listener; otherwise the SDK
        // adid is sent.
        Adjust.getAdid { adid ->
            if (isSetToAnalyticsManagerAdjustId == false && (adid != null || adjustId != null)
            ) {
                isSetToAnalyticsManagerAdjustId = true
                adjustId?.let {
                    analyticsManagerListener?.let {
                        it.onSetAdjustId(adjustId)
                        return@getAdid
                    }
                }
                analyticsManagerListener?.onSetAdjustId(adid)
            }
        }
    }
}
