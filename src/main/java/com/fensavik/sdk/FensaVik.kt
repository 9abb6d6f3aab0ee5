/*
 * Public entry point of an SDK that coordinates several optional modules: authorization, billing,
 * utilities, API, base analytics and config, and advertising. One FensaVik object lives in the
 * companion's instance, and every public call is a static companion function that routes to that
 * object's managers. The expected order is onCreate, which records the activity and application
 * context, then setAdvertisingListener if ads are wanted, then initialize. initialize builds the
 * modules in dependency order, loads their data, and later flips the initialized flag when the
 * config download reports back. Results go back to the game through FensaVikListener, often posted
 * to the main thread.
 */
package com.fensavik.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.FirebaseApp
import com.fensavik.advertising.AdvertisingManager
import com.fensavik.advertising.interfaces.AdvertisingListener
import com.fensavik.api.ApiManager
import com.fensavik.api.results_listeners.CheckTokenResultListener
import com.fensavik.api.results_listeners.GeoDataResultListener
import com.fensavik.authorize.AuthorizeListener
import com.fensavik.authorize.AuthorizeManager
import com.fensavik.authorize.account.Account
import com.fensavik.authorize.dialogs.AuthorizeWarningType
import com.fensavik.authorize.firebase.FirebaseCallbackListeners
import com.fensavik.authorize.firebase.database.listeners.InitDatabaseResultListener
import com.fensavik.authorize.social_networks.entities.FensaVikSocialFriend
import com.fensavik.authorize.social_networks.utils.Platform101XPSNType
import com.fensavik.authorize.token.FensaVikToken
import com.fensavik.base.AnalyticsReferrerListener
import com.fensavik.base.BaseListener
import com.fensavik.base.BaseManager
import com.fensavik.base.FensaVikMessage
import com.fensavik.base.Storage
import com.fensavik.base.analytics.AnalyticsManagerListener
import com.fensavik.base.analytics.commerce.AnalyticsProduct
import com.fensavik.base.analytics.commerce.AnalyticsPurchase
import com.fensavik.base.config.ConfigResultListener
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.fensavik.base.interfaces.EventUpdateListener
import com.fensavik.base.interfaces.SkinManagerLoadResultListener
import com.fensavik.base.internal.StoreType
import com.fensavik.billing.BillingManager
import com.fensavik.billing.dto.FensaVikProduct
import com.fensavik.billing.dto.FensaVikPurchase
import com.fensavik.billing.internal.InternalOrderStatus
import com.fensavik.billing.listeners.BillingResultListener
import com.fensavik.sdk.internal.AchievementsComponent
import com.fensavik.sdk.internal.MessageHandler
import com.fensavik.sdk.internal.FensaVikEmulatorDetector
import com.fensavik.sdk.internal.application_review.ApplicationReview
import com.fensavik.sdk.internal.application_review.ApplicationReviewController
import com.fensavik.sdk.internal.application_review.ApplicationReviewGooglePlay
import com.fensavik.utils.UtilsManager
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Only the companion can create this object. All shared state sits in its fields and is reached
 * through instance, so a missing instance makes most public calls return early or do nothing.
 */
public class FensaVik private constructor() {

    /**
     * Silences deprecation warnings for the whole companion, including the single-argument
     * getParcelableExtra call used to read notification messages.
     */
    @Suppress("DEPRECATION")
    public companion object {

        /**
         * Tag for every logcat line in this class, and the default tag crashLog uses when the
         * caller passes null.
         */
        public const val LOG_TAG: String = "101XP SDK"

        public const val CREDITS_KEY: String = "offerwall_credits"
        public const val TOTAL_CREDITS_KEY: String = "offerwall_total_credits"
        public const val TOTAL_CREDITS_FLAG_KEY: String = "offerwall_total_credits_flag"

        /**
         * Storage key for the last successful geo IP answer. initializeSNManager falls back to it
         * when a new request fails.
         */
        private const val GEO_IP_KEY = "com.fensavik.sdk.geo_ip"
        /**
         * Sentinel passed as the default to the review-delay config getters.
         * continueApplicationReview maps it back to the built-in delays.
         */
        private const val REVIEW_VALUE_NOT_EXIST = -1

        /**
         * Single SDK object. It is created lazily by either initialize overload or by
         * setAdvertisingListener, whichever runs first.
         */
        internal var instance: FensaVik? = null

        /**
         * Maps the build's STORE_TYPE string to a store enum. For example, "huawei" gives HUAWEI,
         * and any string not listed, including an empty one, gives GOOGLE_PLAY.
         */
        private val storeType: StoreType = when (BuildConfig.STORE_TYPE) {
            "amazon" -> StoreType.AMAZON
            "huawei" -> StoreType.HUAWEI
            "rustore" -> StoreType.RUSTORE
            "samsung" -> StoreType.SAMSUNG
            else -> StoreType.GOOGLE_PLAY
        }

        /**
         * Application context set by onCreate. UtilsManager, FirebaseApp and AchievementsComponent
         * are built from it, so calling initialize before onCreate leaves those parts unbuilt.
         */
        private var appContext: Context? = null
        /**
         * Follows the latest created, started or resumed AppCompatActivity through the lifecycle
         * callbacks, and is cleared only when that same activity is destroyed. Module builders, UI
         * posting and several public calls need it.
         */
        public var currentActivity: AppCompatActivity? = null

        /**
         * Variant with an explicit client id. Null arguments throw at once. A call made after
         * initialization has completed only swaps the listener. A call made before the config
         * result has arrived runs the whole module setup again, because the initialized flag is
         * still false.
         */
        @Synchronized
        @JvmStatic
        @Deprecated(message = "")
        public fun initialize(listener: FensaVikListener?, clientId: String?) {
            if (listener == null) {
                throw NullPointerException("Listener can't be null!")
            }
            if (clientId == null) {
                throw NullPointerException("ClientId can't be null!")
            }
            if (instance == null) {
                instance = FensaVik()
            }
            instance?.let { fensavik ->
                fensavik.listener = listener
                if (fensavik.initialized.get()) {
                    return
                }
                // Storage is created only when currentActivity exists, and the config listener is
                // assigned before initializeModules because BaseManager is built with it. Without
                // onCreate first, storage stays null, and review, billing and geo caching are
                // skipped later.
                fensavik.clientId = clientId

                /*
                 * Initialize storage
                 */
                currentActivity?.let { activity ->
                    fensavik.storage = Storage(activity)
                }
                /*
                 * Initialize setConfigResultListener
                 */
                fensavik.configResultListener = InitConfigListener()
                /*
                 * Initialize other modules
                 */
                fensavik.initializeModules()
                // Runs after initializeModules because apiManager is created there. If ApiManager
                // could not be built, this does nothing.
                fensavik.apiManager?.setClientId(clientId)

                // Any failure while registering the message handler or the referrer listener is
                // discarded without a log line.
                runCatching {
                    /*
                     * Initialize MessageHandler
                     */
                    MessageHandler.getInstance().setFensaVikListener(listener)
                    /*
                     * Initialize invite referrer listener
                     */
                    val referrerListener = InviteReferrerListener()
                    fensavik.baseManager?.setAnalyticsReferrerListener(referrerListener)
                }
                // Each later phase runs in its own runCatching, so an exception in one is logged
                // and the next phase still runs. Data loading, which includes billing and review
                // setup, comes before the social network and geo IP step.
                runCatching {
                    /*
                     * -- Initialize modules data
                     */
                    fensavik.initializeData()
                }.onFailure {
                    Log.d(FensaVik.LOG_TAG, "initializeData error:$it")
                }
                runCatching {
                    fensavik.initializeSNManager()
                }.onFailure {
                    Log.d(FensaVik.LOG_TAG, "initializeSNManager error:$it")
                }
                // loadSkin and emulatorDetect share one block, so an exception from loadSkin also
                // skips emulator detection.
                runCatching {
                    fensavik.baseManager?.loadSkin()
                    fensavik.emulatorDetect()
                }.onFailure {
                    Log.d(FensaVik.LOG_TAG, "loadSkin&emulatorDetect error:$it")
                }

                /*
                 * Send LOG
                 */
                sendReportWithLog("FensaVik.initialize(): 4.0.10")
            }
        }

        /**
         * Variant without a client id. It takes the id from the downloaded base config, with "0"
         * as the fallback, after the modules exist. Unlike the two-argument form, it never passes
         * the id to apiManager. Its listener subclasses behave the same as the first variant's.
         */
        @Synchronized
        @JvmStatic
        public fun initialize(listener: FensaVikListener?) {
            if (listener == null) {
                throw NullPointerException("Listener can't be null!")
            }
            if (instance == null) {
                instance = FensaVik()
            }
            // Logs currentActivity so that a call made before onCreate, which leaves most modules
            // unbuilt, shows up in logcat.
            Log.d(LOG_TAG, "initialize currentActivity:$currentActivity")

            instance?.let { fensavik ->
                fensavik.listener = listener
                if (fensavik.initialized.get()) {
                    return
                }

                /*
                 * Initialize storage
                 */
                currentActivity?.let { activity ->
                    fensavik.storage = Storage(activity)
                }
                /*
                 * Initialize setConfigResultListener
                 */
                fensavik.configResultListener = InitConfigListenerSecond()
                /*
                 * Initialize other modules
                 */
                fensavik.initializeModules()
                // The config lookup needs baseManager, so it must follow initializeModules. With
                // no baseManager, clientId stays null.
                fensavik.clientId = fensavik.baseManager?.baseConfig?.getClientId("0")

                runCatching {
                    /*
                     * Initialize MessageHandler
                     */
                    MessageHandler.getInstance().setFensaVikListener(listener)
                    /*
                     * Initialize invite referrer listener
                     */
                    val referrerListener = InviteReferrerListenerSecond()
                    fensavik.baseManager?.setAnalyticsReferrerListener(referrerListener)
                }
                runCatching {
                    /*
                     * -- Initialize modules data
                     */
                    fensavik.initializeData()
                }.onFailure {
                    Log.d(FensaVik.LOG_TAG, "initializeData error:$it")
                }
                runCatching {
                    fensavik.initializeSNManager()
                }.onFailure {
                    Log.d(FensaVik.LOG_TAG, "initializeSNManager error:$it")
                }
                runCatching {
                    fensavik.baseManager?.loadSkin()
                    fensavik.emulatorDetect()
                }.onFailure {
                    Log.d(FensaVik.LOG_TAG, "loadSkin&emulatorDetect error:$it")
                }

                /*
                 * Send LOG
                 */
                sendReportWithLog("FensaVik.initialize(): 4.0.10")
            }

        }

        /**
         * May be called before initialize and creates the instance if needed. It must come first,
         * because initializeModules builds AdvertisingManager only when advertisingListener is
         * already set. A null argument keeps the previous listener.
         */
        @JvmStatic
        public fun setAdvertisingListener(listener: AdvertisingListener?) {
            if (instance == null) {
                instance = FensaVik()
            }
            listener?.let {
                instance?.advertisingListener = it
            }
        }

        /**
         * Persists authorization state through authorizeManager. It runs after auth results, after
         * updateInfo, and whenever any activity is destroyed.
         */
        private fun saveData() {
            instance?.authorizeManager?.saveData()
        }

        /**
         * Runs from the config listener once the config download ends. It re-reads the review
         * delays, enables guest mode when auto-login is on, then lets each module reread the
         * config. When Google cannot authorize, the session number becomes
         * maxGoogleAutoAuthorization + 1. For example, 3 stores 4, and a missing authorizeManager
         * stores 0 + 1 = 1.
         */
        internal fun updateConfigData() {
            instance?.initializeMetaConfigValues()
            if (instance?.authorizeManager?.autoLogin == true) {
                instance?.authorizeManager?.guestEnabled = true
            }
            if (instance?.authorizeManager?.isGoogleAbleAuthorize() != true) {
                instance?.saveSessionNumber((instance?.authorizeManager?.maxGoogleAutoAuthorization ?: 0) + 1)
            }
            instance?.achievementsInstance?.updateConfigData()
            instance?.applicationReview?.updateConfigData()
            instance?.authorizeManager?.socialNetworkManager?.updateConfigData()
            instance?.baseManager?.updateConfigData()
        }

        /*
         * ==============================================================================================================
         * == PUBLIC APP METHODS. Authorized methods. ==================================================================
         */

        @JvmStatic
        public fun authorize() {
            // Requires currentActivity and otherwise reports and throws. The sdk_call_authorize
            // event is tracked before the init gate. The gate answers ERROR_NOT_INITIALIZED only
            // when a listener exists. With no listener, the call falls through to authorizeManager
            // even before initialization.
            currentActivity?.let { activity ->
                FensaVik.analyticsTrack("sdk_call_authorize", null)
                sendReportWithLog("Start authorize.")

                if ((instance?.listener != null)
                    && (instance?.initialized?.get() != true)
                ) {
                    instance?.listener?.onAuthorizeResult(
                        null, FensaVikError(BaseErrorType.ERROR_NOT_INITIALIZED)
                    )
                    return

                }
                instance?.authorizeManager?.authorize()
                // The invite-link reward check runs right after authorization starts. It does not
                // wait for the authorization result.
                instance?.checkUserLinkReward()
            } ?: run {
                val exception = NullPointerException("Current activity can't be null!")
                sendExceptionReport(exception)
                throw exception
            }
        }

        @Synchronized
        @JvmStatic
        @Deprecated(
            message = "Method FensaVik.managedAuthorize() is deprecated, please use FensaVik.showProfile() method.",
            replaceWith = ReplaceWith(
                expression = "showProfile()",
                imports = ["com.fensavik.sdk.FensaVik.Companion.showProfile"]
            )
        )
        public fun managedAuthorize() {
           showProfile()
        }
        @Synchronized
        @JvmStatic
        public fun showProfile() {
            currentActivity?.let { activity ->
                sendReportWithLog("Show profile dialog.")

                val listener = instance?.listener
                val initialized = instance?.initialized
                if ((listener != null) && (initialized == null || !initialized.get())) {
                    listener.onAuthorizeResult(
                        null, FensaVikError(BaseErrorType.ERROR_NOT_INITIALIZED)
                    )
                    return

                }
                instance?.authorizeManager?.showProfile()
            } ?: run {
                val exception = NullPointerException("Current activity can't be null!")
                sendExceptionReport(exception)
                throw exception
            }
        }

        /**
         * Synchronizes on the listener object, so clearing waits for an onUpdate that is
         * already running under the same lock in updateInfo.
         */
        private fun destroyEventListener() {
            instance?.eventUpdateListener?.let { listener ->
                synchronized(listener) {
                    // Reads the field again inside the lock, because another thread may have
                    // cleared or replaced it between the outer read and acquiring the lock.
                    instance?.eventUpdateListener?.let {
                        instance?.eventUpdateListener = null
                    }
                }
            }
        }

        /**
         * Calls the registered onUpdate while holding the listener's lock, so destroyEventListener
         * cannot clear it mid-call, and then saves authorization data. It is reached from
         * onAuthorizeResult and from the AuthorizeListener callbacks.
         */
        private fun updateInfo() {
            instance?.eventUpdateListener?.let { listener ->
                synchronized(listener) {
                    listener.onUpdate()
                }
            }
            saveData()
        }

        /*
         * ==============================================================================================================
         * == PUBLIC APP METHODS. ======================================================================================
         */

        @JvmStatic
        public fun getToken(): FensaVikToken? {
            // Returns the token manager's current token, or null when the SDK or its
            // authorizeManager does not exist.
            instance?.authorizeManager?.let { authorizerManager ->
                authorizerManager.tokenManager.let { tokenManager ->
                    return tokenManager.currentToken
                }
            }
            return null
        }

        @JvmStatic
        public fun getAccount(): Account? {
            instance?.authorizeManager?.let { authorizerManager ->
                return authorizerManager.account
            }
            return null
        }

        @JvmStatic
        public fun isLoggedIn(): Boolean {
            // Reports false when the SDK was never set up, so every login-gated call below treats
            // that case as logged out.
            instance?.authorizeManager?.let { authorizerManager ->
                return authorizerManager.isLoggedIn
            }
            return false
        }

        @JvmStatic
        public fun logout() {
            // With an authorizeManager present, logout is handed to it. Without one, onLogout runs
            // directly so the game's listener still gets onLogout.
            instance?.authorizeManager?.logout() ?: onLogout()
        }

        /**
         * Stops the achievements component and logs its getTime value before notifying the
         * listener.
         */
        private fun onLogout() {
            instance?.achievementsInstance?.let {
                it.stop()
                Log.d(LOG_TAG, "logout:${it.getTime()}")
            }
            instance?.listener?.onLogout()
        }

        /**
         * The application context is refreshed on every call. While no instance exists, the call
         * records the activity and registers lifecycle callbacks on the Application. Each such
         * call adds another registration. Once an instance exists, only the launching intent is
         * checked for a notification message, and the lifecycle callbacks keep currentActivity
         * current.
         */
        @JvmStatic
        public fun onCreate(activity: AppCompatActivity) {

            appContext = activity.applicationContext

            if (instance != null) {
                sendReportWithLog("Called FensaVik onCreate with instance not equal null")
                getNotificationMessageFromIntent()
                /*
                 * Instance is exist. Modules have been started
                 */
            } else {
                currentActivity = activity
                FensaVik.registerActivityLifecycle(activity)
            }

            Log.d(LOG_TAG, "FensaVik onCreate.")
        }

        /**
         * Registration is on the Application, so every activity of the app is observed, not only
         * the one passed in.
         */
        private fun registerActivityLifecycle(activity: Activity) {
            activity.application.registerActivityLifecycleCallbacks(
                activityLifecycleCallbacks
            )
        }

        /**
         * Only AppCompatActivity instances become currentActivity. Other activities still drive
         * the resume and pause forwarding to the modules.
         */
        private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is AppCompatActivity) {
                    currentActivity = activity
                }
            }

            override fun onActivityStarted(activity: Activity) {
                Log.d(LOG_TAG, "onActivityStarted")
                if (activity is AppCompatActivity) {
                    currentActivity = activity
                }
            }

            // On every resume, UtilsManager receives the AppCompatActivity, and the social
            // network, billing and base managers get their resume hooks.
            override fun onActivityResumed(activity: Activity) {
                if (activity is AppCompatActivity) {
                    currentActivity = activity
                    instance?.utilsManager?.onUpdateActivity(activity)
                }
                Log.d(LOG_TAG, "onActivityResumed")
                instance?.let { self ->

                    self.authorizeManager?.socialNetworkManager?.let { snm ->
                        snm.onResume(activity)
                    }

                    self.billingManager?.onResume()

                    self.baseManager?.onResume()
                }
            }

            // The sdk_app_hidden event is tracked only while a token exists. The progress dialog
            // is hidden so it does not outlive the paused screen.
            override fun onActivityPaused(activity: Activity) {
                Log.d(LOG_TAG, "onActivityPaused")
                instance?.let { self ->
                    if (FensaVik.getToken() != null) {
                        self.trackUserAction("sdk_app_hidden")
                    }

                    self.authorizeManager?.dialogsManager?.hideProgressDialog()

                    self.billingManager?.onPause()

                    self.baseManager?.onPause()
                }
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            // Only destroying the tracked activity clears currentActivity and may send
            // sdk_app_closed. Authorization data is saved after any activity is destroyed.
            override fun onActivityDestroyed(activity: Activity) {
                Log.d(LOG_TAG, "onActivityDestroyed")
                if (activity == currentActivity) {
                    currentActivity = null
                    instance?.let { self ->
                        if (FensaVik.getToken() != null) {
                            self.trackUserAction("sdk_app_closed")
                        }
                    }
                }
                saveData()
            }

        }

        /**
         * Passes activity results to authorizeManager, which handles the sign-in flows started for
         * a result.
         */
        @JvmStatic
        public fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            Log.d(LOG_TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
            if (instance != null) {
                instance?.authorizeManager?.onActivityResult(requestCode, resultCode, data)
            }
        }

        /**
         * Central handler for every authorization outcome, reached through AuthorizeListener and
         * dialog cancels. A cancel posts the error to the listener and returns early, skipping
         * saving, analytics and updateInfo. Any other outcome posts the result, saves data and
         * calls updateInfo. A success also updates achievements, session numbers, the review
         * schedule, ads, referrer reward and social friends. Any non-cancel error is also sent as
         * a crash report.
         */
        public fun onAuthorizeResult(token: FensaVikToken?, error: FensaVikError?) {
            if (instance == null) {
                return
            }

            if (error != null) {
                if (error.errorType == BaseErrorType.ERROR_CANCELED) {
                    Handler(Looper.getMainLooper())
                        .post {
                            instance?.listener?.onAuthorizeResult(null, error)
                        }
                    return
                }
            }

            // Checks the stored token from getToken, not the token parameter. Analytics receives
            // the current game and account ids, with 0 for either when authorizeManager is
            // missing.
            getToken()?.let {
                if (instance?.baseManager == null) {
                    sendCrashReport(Exception("baseManager object in FensaVik is null!"))
                } else {
                    instance?.baseManager?.analyticsSetUserGameId(
                        instance?.authorizeManager?.getCurrentUserGameId() ?: 0,
                        instance?.authorizeManager?.getCurrentAccountId() ?: 0
                    )
                }
            }

            Log.d(LOG_TAG, "Token id")

            // Posted to the main looper, so the listener runs on the main thread. When this method
            // is called on that thread, the listener runs only after the rest of the method has
            // finished.
            Handler(Looper.getMainLooper())
                .post {
                    instance?.listener?.onAuthorizeResult(token, error)
                }
            saveData()

            if (token != null) {

                sendReportWithLog("FensaVik.onAuthorizeResult() success!")
                instance?.achievementsInstance?.start()

                // Mirrors whether the current account is a guest. backPressed reads guestSession
                // to decide whether to warn instead of finishing.
                instance?.authorizeManager?.guestSession = instance?.authorizeManager?.isGuestCurrentAccount ?: false

                if (instance?.authorizeManager?.isGuestCurrentAccount == true) {

                    Log.d(LOG_TAG, "Guest session: ${instance?.authorizeManager?.guestSession}")
                    // A guest login adds one to the stored session count, so 2 becomes 3. Any
                    // other login sets it to maxGoogleAutoAuthorization + 1, the same value
                    // updateConfigData writes.
                    instance?.saveSessionNumber((instance?.getSessionNumber() ?: 0) + 1)
                } else {

                    instance?.saveSessionNumber((instance?.authorizeManager?.maxGoogleAutoAuthorization ?: 0) + 1)
                }

                // Uses the delays read from config. Null or sentinel values fall back to the
                // defaults inside continueApplicationReview.
                instance?.continueApplicationReview(instance?.reviewDaysDelay, instance?.reviewSecondsDelay)
                // The id is converted with a nullable toString, so a missing authorizeManager
                // produces the text "null" here and in the referrer check below.
                instance?.advertisingManager?.setUserId(instance?.authorizeManager?.getCurrentUserGameId().toString())

                instance?.authorizeManager?.firebaseDatabaseManager?.checkRewardReferrer(instance?.authorizeManager?.getCurrentUserGameId().toString())


                instance?.trackUserAction("sdk_account_login")


                // This shadows the token parameter with the manager's token. Its provider is
                // lowercased with the default locale before being asked whether friends should be
                // fetched, and the same lowercased value selects the network type.
                val token = instance?.authorizeManager?.token
                if (token != null) {
                    instance?.authorizeManager?.socialNetworkManager?.let { socialNetworkManager ->
                        if (socialNetworkManager.isNeedGetSocialFriends(
                                token.provider.lowercase(Locale.getDefault())
                            )
                        ) {
                            instance?.authorizeManager?.getSocialFriends(
                                instance?.authorizeManager?.socialNetworkManager?.getTypeByProvider(
                                    token.provider.lowercase(Locale.getDefault())
                                )
                            )
                        }
                    }
                }
            }
            // Runs even when a token was also delivered, so any non-cancel error ends up in a
            // crash report.
            if (error != null) {
                val message = "Authorization error: $error"
                Log.d(LOG_TAG, message)
                sendCrashReport(Exception(message))
            }
            updateInfo()
            sendReportWithLog("Called onAuthorizeResult")
        }

        /**
         * Ignores a null account, so achievements keep any client set earlier.
         */
        private fun setClientToAchievements(googleAccount: GoogleSignInAccount?) {
            if (googleAccount != null) {
                instance?.achievementsInstance?.setGoogleApiClient(googleAccount)
            }
        }

        public fun getAchievementsInstance(): AchievementsComponent? {
            return instance?.achievementsInstance
        }

        /**
         * The listener call is posted to the main thread. The invite event is tracked whether or
         * not there was an error.
         */
        private fun onInviteResult(error: FensaVikError?) {
            Handler(Looper.getMainLooper())
                .post {
                    instance?.listener?.onInviteResult(error)
                }

            /*
             * Analytics track
             */
            if (instance != null) {
                instance?.baseManager?.analyticsTrack("invite", null)
            }
        }

        /*
         * ==============================================================================================================
         * == INTERNAL METHODS =========================================================================================
         */

        @JvmStatic
        public val applicationContext: Context?
            get() = appContext

        /**
         * Looks up the app's own package with its requested permissions through the current
         * activity. It returns null when there is no activity or when the lookup throws, in which
         * case the stack trace is printed.
         */
        public fun getPackageInfo(): PackageInfo? {
            var packageInfo: PackageInfo? = null
            runCatching {
                currentActivity?.let {
                    val packageManager: PackageManager? = it.packageManager
                    packageManager?.getPackageInfo(it.packageName, PackageManager.GET_PERMISSIONS)
                }
            }.onSuccess {
                packageInfo = it
            }.onFailure {
                it.printStackTrace()
            }
            return packageInfo
        }

        @JvmStatic
        public fun sendSocialPost(id: Int) {
            getToken()?.let { token ->
                instance?.authorizeManager?.socialNetworkManager?.let { socialNetworkManager ->
                    if (token.provider.lowercase(Locale.getDefault())
                        == socialNetworkManager.getSocialProvider(Platform101XPSNType.VK)
                    ) {
                        socialNetworkManager.getSocialFunction(Platform101XPSNType.VK)?.sendPost(id)
                    } else if (token.provider.lowercase(Locale.getDefault())
                        == socialNetworkManager.getSocialProvider(Platform101XPSNType.FACEBOOK)
                    ) {
                        socialNetworkManager.getSocialFunction(Platform101XPSNType.FACEBOOK)?.sendPost(id)
                    } else if (token.provider.lowercase(Locale.getDefault())
                        == socialNetworkManager.getSocialProvider(Platform101XPSNType.OK)
                    ) {
                        socialNetworkManager.getSocialFunction(Platform101XPSNType.OK)?.sendPost(id)
                    } else {
                        Log.d(LOG_TAG, "sendSocialPost error, not authorized with social")
                    }
                }
            } ?: run {
                val exception = Exception("Send post failed! You are not authorized")
                sendExceptionReport(exception)
                onInviteResult(FensaVikError(exception))
            }
        }

        /*
         ===============================================================================================================
        == BILLING METHODS ===========================================================================================
        */

        @JvmStatic
        public fun getProducts(productId: List<String>?) {
            // A null list is passed through unchanged. The billing init callback uses
            // getProducts(null) after a successful connection.
            instance?.billingManager?.getProducts(productId)
        }

        @JvmStatic
        public fun getProduct(productId: String) {
            getProducts(arrayListOf(productId))
        }

        @JvmStatic
        public fun getProductById(productId: String?): FensaVikProduct? {
            // Returns null for a null id or a missing billingManager, without starting any
            // request.
            productId?.let {
                instance?.billingManager?.let { billingManager ->
                    return billingManager.getProduct(productId)
                }
            }
            return null
        }

        /**
         * The checks run in a fixed order. A missing instance returns silently. A missing
         * listener, product or authorizeManager throws. Missing initialization, or an absent login
         * or user game id 0, is answered through onPurchaseProductResult. Reserved property names
         * throw. Only then is the shared purchaseProperties map filled and handed to billing.
         */
        @JvmStatic
        public fun purchaseProduct(
            product: FensaVikProduct?,
            serverId: String?,
            properties: Map<String, String>?
        ) {
            if (instance == null) {
                return
            }
            if (instance?.listener == null) {
                throw IllegalArgumentException("Purchase error. FensaVikListener is null!")
            }
            if (product == null) {
                throw IllegalArgumentException("Purchase error. Product is null!")
            }
            if (instance?.authorizeManager == null) {
                throw IllegalArgumentException("Purchase error. Authorize Manager is null!")
            }

            // Both the config-driven initialized flag and billing readiness must be true. Either
            // one missing gives ERROR_NOT_INITIALIZED.
            if (instance?.initialized?.get() != true || instance?.isBillingInitialized() != true) {
                instance?.listener?.onPurchaseProductResult(
                    null,
                    FensaVikError(BaseErrorType.ERROR_NOT_INITIALIZED)
                )
                return

            }
            if (!FensaVik.isLoggedIn() || instance?.authorizeManager?.getCurrentUserGameId() == 0L) {
                instance?.listener?.onPurchaseProductResult(
                    null,
                    FensaVikError(Exception("You not logged in. Please logged in."))
                )
                return

            }

            // A non-null key means the caller's properties use a name reserved by billing. The
            // thrown message lists every reserved parameter name.
            instance?.billingManager?.isOverridingPurchaseParameters(properties)?.let { key ->
                val parameters = instance?.billingManager?.getProperties()
                val message =
                    "purchaseProduct: Overriding internal parameters is forbidden. You can't use event with name \"$key\" or parameters with names: $parameters"
                throw IllegalArgumentException(message)
            }

            // server_id is written before the caller's properties, so a "server_id" entry in
            // properties overrides the serverId argument. Entries are added to the shared map,
            // which is not cleared between purchases.
            instance?.purchaseProperties?.let { purchaseProperties ->
                serverId?.let {
                    purchaseProperties["server_id"] = it
                }
                properties?.let {
                    purchaseProperties.putAll(properties)
                }
            }

            // user_id is written last, after the caller's properties, so the logged-in game id
            // wins over any caller value under that key.
            val userId = instance?.authorizeManager?.getCurrentUserGameId().toString()
            sendReportWithLog("Purchase product:${product.productId} user_id:${userId}")
            instance?.purchaseProperties?.let { purchaseProperties ->
                purchaseProperties["user_id"] = userId

                instance?.billingManager?.purchaseProduct(product, purchaseProperties)
            }
        }

        /**
         * Only an explicit false from either check blocks the call. With no instance, both checks
         * yield null, so the calls below run and do nothing. A null purchase is ignored.
         */
        @JvmStatic
        public fun finishPurchase(purchase: FensaVikPurchase?) {
            if (instance?.initialized
                    ?.get() == false || instance?.isBillingInitialized() == false
            ) {
                instance?.listener?.onFinishPurchaseResult(
                    null,
                    FensaVikError(BaseErrorType.ERROR_NOT_INITIALIZED)
                )
                return
            }

            purchase?.let { purchase ->
                instance?.billingManager?.finishPurchase(purchase)

                val analyticPurchase = AnalyticsPurchase(
                    purchase.orderId,
                    purchase.transactionId,
                    purchase.productId,
                    purchase.signature,
                    purchase.originalJson
                )
                // Commerce analytics are sent only when billing can resolve the purchased product,
                // using its price value and currency code.
                instance?.billingManager?.getProductById(purchase.productId)?.let { product ->
                    val analyticProduct =
                        AnalyticsProduct(product.priceValue, product.currencyCode)

                    // The finishPurchase tag is put into the shared purchaseProperties map itself,
                    // not into a copy.
                    val internalParams = instance?.purchaseProperties
                    internalParams?.put(
                        "sdk_internal_event_res",
                        "finishPurchase"
                    )
                    instance?.baseManager?.analyticsTrackCommerce(
                        analyticPurchase,
                        analyticProduct,
                        internalParams
                    )
                }
            }
        }

        @JvmStatic
        public fun restoreProducts() {
            instance?.billingManager?.restoreProducts()
        }

        @JvmStatic
        public fun isSubscriptionSupported(): Boolean {
            return false
        }

        @JvmStatic
        public fun setServerId(serverId: String) {
            instance?.billingManager?.setServerId(serverId)
        }

        /**
         * Uses the same gate order as purchaseProduct, with one difference: an empty itemName is
         * reported through onCheckMobilePurchase with bought false instead of reaching billing.
         */
        @JvmStatic
        public fun checkMobilePurchase(itemName: String) {
            if (instance == null) {
                return
            }
            if (instance?.listener == null) {
                throw IllegalArgumentException("Purchase error. FensaVikListener is null!")
            }
            if (instance?.authorizeManager == null) {
                throw IllegalArgumentException("Purchase error. Token Manager is null!")
            }
            if (instance?.initialized?.get() != true) {
                instance?.listener?.onCheckMobilePurchase(
                    itemName,
                    false,
                    FensaVikError(BaseErrorType.ERROR_NOT_INITIALIZED)
                )
                return
            }
            if (itemName.isEmpty()) {
                instance?.listener?.onCheckMobilePurchase(
                    itemName,
                    false,
                    FensaVikError(Exception("itemName is Empty"))
                )
                return
            }
            if (!FensaVik.isLoggedIn() || instance?.authorizeManager?.getCurrentUserGameId() == 0L) {
                instance?.listener?.onCheckMobilePurchase(
                    itemName,
                    false,
                    FensaVikError(Exception("You not logged in. Please logged in."))
                )
                return
            }
            instance?.billingManager?.checkMobilePurchase(itemName)
        }

        /*
         ===============================================================================================================
        == ANALYTICS METHODS =========================================================================================
        */

        @JvmStatic
        public fun analyticsTrack(event: String, eventValues: Map<*, *>?) {
            // Copies the values with keys turned into strings and null values replaced by the
            // string "null". For example, {1: null} becomes {"1": "null"}. Nothing happens without
            // baseManager.
            instance?.baseManager?.let { baseManager ->
                val eventParameters = mutableMapOf<Any, Any>()
                eventValues?.let {
                    for ((keyValue, value) in eventValues) {
                        eventParameters[keyValue.toString()] = value ?: "null"
                    }
                }
                val key = baseManager.analyticsOverrideParameters(eventParameters)
                // The event is forwarded only when no reserved parameter clashes and the event is
                // not af_purchase. An af_purchase event always throws, with a null key in the
                // message.
                if (key == null && event != "af_purchase") {
                    baseManager.analyticsTrack(event, eventParameters)
                    return
                }
                val parameters = instance?.baseManager?.analyticsGetParameters()
                val message =
                    "analyticsTrack: Overriding internal parameters is forbidden. You can't use event with name \"$key\" or parameters with names: $parameters"
                Log.d(LOG_TAG, message)
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Same normalization and reserved-name checks as analyticsTrack, but the event goes to the
         * base manager's Sentry tracking.
         */
        @JvmStatic
        public fun analyticsSentryTrack(event: String, eventValues: Map<*, *>?) {
            instance?.baseManager?.let { baseManager ->
                val eventParameters = mutableMapOf<Any, Any>()
                eventValues?.let {
                    for ((keyValue, value) in eventValues) {
                        eventParameters[keyValue.toString()] = value ?: "null"
                    }
                }
                val key = baseManager.analyticsOverrideParameters(eventParameters)
                if (key == null && event != "af_purchase") {
                    baseManager.analyticsSentryTrack(event, eventParameters)
                    return
                }
                val parameters = instance?.baseManager?.analyticsGetParameters()
                val message =
                    "analyticsTrack: Overriding internal parameters is forbidden. You can't use event with name \"$key\" or parameters with names: $parameters"
                Log.d(LOG_TAG, message)
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        public fun analyticsSentryTrack(event: String) {
            // These overloads forward directly and skip the reserved-name check.
            instance?.baseManager?.analyticsSentryTrack(event)
        }

        @JvmStatic
        public fun analyticsSentryTrack(throwable: Throwable) {
            instance?.baseManager?.analyticsSentryTrack(throwable)
        }

        /*
         ===============================================================================================================
        == UTILS METHODS =============================================================================================
        */

        @JvmStatic
        public fun getDeviceId(): String {
            // Returns an empty string when UtilsManager is missing or has no device id.
            // getFingerprint follows the same rule.
            instance?.utilsManager?.deviceId?.let { deviceId ->
                return deviceId
            }
            return ""
        }

        @JvmStatic
        public fun getFingerprint(): String {
            instance?.utilsManager?.getFingerprint()?.let { fingerprint ->
                return fingerprint
            }
            return ""
        }
        /*
         ===============================================================================================================
        == BASE METHODS ==============================================================================================
        */

        @JvmStatic
        public fun executeKeptCallers() {
            instance?.baseManager?.executeKeptCallers()
        }

        @JvmStatic
        public fun crashLog(tag: String?, text: String) {
            // Uses LOG_TAG when tag is null. Without baseManager, the text goes to logcat instead.
            instance?.baseManager?.let {
                it.sendLog(tag ?: LOG_TAG, text)
            } ?: run {
                Log.d(tag, "CrashReport is null! Log message: $text")
            }
        }

        @JvmStatic
        public fun sendCrashReport(exception: Throwable) {
            // Without baseManager, only the exception message reaches logcat, and the stack trace
            // is dropped.
            instance?.baseManager?.let {
                it.sendExceptionReport(exception)
            } ?: run {
                Log.d(LOG_TAG, "CrashReport is null! Exception message: ${exception.message}")
            }
        }

        /**
         * Shows the review at most once per install, through the persisted first-show flag. It
         * returns silently without an instance, activity or review component, and throws when
         * logged out. Once the flag is false, this call does nothing, and
         * continueApplicationReview takes over the timed reviews after each login.
         */
        @JvmStatic
        public fun applicationReview() {
            if (instance == null || currentActivity == null) {
                return
            }
            instance?.applicationReview?.let {
                if (!isLoggedIn()) {
                    val exception = IllegalArgumentException("Not loggedIn")
                    sendExceptionReport(exception)
                    throw exception
                }
                if (instance?.isReviewFirstShow == true) {
                    if (instance?.authorizeManager == null) {
                        return
                    }
                    if (instance?.applicationReview?.isStoreWasVisited() == true) {
                        return
                    }
                    instance?.showApplicationReview()
                    // Must use the same key that initializeData reads with a default of true, so
                    // the next launch starts with isReviewFirstShow false.
                    instance?.storage?.saveBoolean("com.fensavik.sdk.first_show_key", false)

                    instance?.isReviewFirstShow = false
                }
            }
        }

        /**
         * Skips the first-show check, so it can show the review any number of times. It still
         * throws when logged out and stays quiet once the store was visited. The final log line
         * runs only when the instance, activity or review component is missing.
         */
        @JvmStatic
        public fun forcedApplicationReview() {
            Log.d(LOG_TAG, "forcedApplicationReview")
            if (instance != null && currentActivity != null) {
                instance?.applicationReview?.let {
                    if (!isLoggedIn()) {
                        Log.d(LOG_TAG, "forcedApplicationReview Not loggedIn")
                        val exception = IllegalArgumentException("Not loggedIn")
                        sendExceptionReport(exception)
                        throw exception
                    }
                    if (instance?.authorizeManager == null) {
                        return
                    }
                    if (instance?.applicationReview?.isStoreWasVisited() == true) {
                        return
                    }
                    instance?.showApplicationReview()
                    return
                }
            }
            Log.d(LOG_TAG, "forcedApplicationReview instance == null || getCurrentActivity() == null")
        }

        /**
         * Returns silently without an instance or activity, and logs the store-visit state before
         * delegating. forcedApplicationReview checks the store-visit state again.
         */
        public fun conditionedForcedApplicationReview() {
            if (instance == null || currentActivity == null) {
                return
            }
            Log.d(LOG_TAG, "conditionedForcedApplicationReview isStoreWasVisited:${instance?.applicationReview?.isStoreWasVisited()}")
            if (instance?.applicationReview?.isStoreWasVisited() == true) {
                return
            }
            forcedApplicationReview()
        }

        /**
         * Sends the message to the base manager's log when it exists, and to logcat otherwise.
         */
        private fun sendReportWithLog(message: String) {
            instance?.baseManager?.let {
                it.sendLog(LOG_TAG, message)
            } ?: run {
                Log.d(LOG_TAG, "CrashReport is null! Report message: $message")
            }
        }

        /**
         * Unlike sendCrashReport, this always writes to logcat as well, using a fallback text when
         * the exception has no message.
         */
        internal fun sendExceptionReport(exception: Exception) {
            instance?.baseManager?.sendExceptionReport(exception)
            Log.d(LOG_TAG, exception.message ?: "sendExceptionReport message = NULL")
        }

        /**
         * Reads a FensaVikMessage parcelable only when the current activity's intent carries
         * extras under that key. It runs from initializeData and from repeat onCreate calls.
         */
        private fun getNotificationMessageFromIntent() {
            Log.d(LOG_TAG, "Get notification message")
            currentActivity?.let { activity ->
                activity.intent?.extras?.let {
                    if (it.containsKey("com.fensavik.sdk.remote_message_extra_key")) {
                        setNotificationMessage(
                            activity.intent?.getParcelableExtra("com.fensavik.sdk.remote_message_extra_key")
                        )
                    }
                }
            }
        }

        /**
         * Stores the message first, so the listener and the log line both read the stored value.
         */
        private fun setNotificationMessage(notificationMessage: FensaVikMessage?) {
            instance?.notificationMessage = notificationMessage
            instance?.listener?.onMessageReceived(instance?.notificationMessage)
            Log.d(
                LOG_TAG,
                "Set notification message ${instance?.notificationMessage}"
            )
        }

        @JvmStatic
        public fun applicationInvite() {
            instance?.authorizeManager?.let { authorizeManager ->
                authorizeManager.socialNetworkManager?.let { snm ->
                    if (snm.isEnabled()) {
                        instance?.runInUiThread {
                            instance?.authorizeManager?.let { authorizeManager ->
                                authorizeManager.socialNetworkManager?.let { snm ->
                                    authorizeManager.dialogsManager?.showInviteDialog(snm) {
                                        // Cancelling the invite dialog is reported as a cancelled
                                        // authorization, so the listener gets
                                        // onAuthorizeResult(null, ERROR_CANCELED).
                                        dialogDoCancelAction("Invite Dialog")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        public fun getCurrentAdvertisingName(): String {
            instance?.advertisingManager?.getCurrentAdvertisingName()?.let {
                return it
            }
            return ""
        }

        /**
         * The show and load calls for ads are posted to the current activity's UI thread. Without
         * an activity, the request is dropped.
         */
        @JvmStatic
        public fun showRewardedAd() {
            currentActivity?.runOnUiThread {
                instance?.advertisingManager?.showRewardedAd()
            }
        }

        /**
         * The loaded-state checks answer false when no AdvertisingManager was built, for example
         * when setAdvertisingListener was not called before initialize.
         */
        @JvmStatic
        public fun isRewardedVideoLoaded(): Boolean {
            instance?.advertisingManager?.let {
                return it.isRewardedVideoLoaded()
            }
            return false
        }

        @JvmStatic
        public fun showRewardedInterstitialAd() {
            currentActivity?.runOnUiThread {
                instance?.advertisingManager?.showRewardedInterstitialAd()
            }
        }

        @JvmStatic
        public fun isRewardedInterstitialAdLoaded(): Boolean {
            instance?.advertisingManager?.let {
                return it.isRewardedInterstitialAdLoaded()
            }
            return false
        }

        @JvmStatic
        public fun showBannerAd() {
            currentActivity?.runOnUiThread {
                instance?.advertisingManager?.showBannerAd()
            }
        }

        @JvmStatic
        public fun hideBannerAd() {
            println("111")
            currentActivity?.runOnUiThread {
                println("222")
                instance?.advertisingManager?.hideBannerAd()
            }
        }

        @JvmStatic
        public fun isBannerAdLoaded(): Boolean {
            instance?.advertisingManager?.let {
                return it.isBannerAdLoaded()
            }
            return false
        }

        @JvmStatic
        public fun isAppOpenAdLoaded(): Boolean {
            instance?.advertisingManager?.let {
                return it.isAppOpenAdLoaded()
            }
            return false
        }

        @JvmStatic
        public fun showInterstitialAd() {
            currentActivity?.runOnUiThread {
                instance?.advertisingManager?.showInterstitialAd()
            }
        }

        @JvmStatic
        public fun isInterstitialAdLoaded(): Boolean {
            instance?.advertisingManager?.let {
                return it.isInterstitialAdLoaded()
            }
            return false
        }

        @JvmStatic
        public fun loadRewardedAd(placement: String?) {
            currentActivity?.runOnUiThread {
                instance?.advertisingManager?.loadRewardedAd(placement)
            }
        }

        @JvmStatic
        public fun loadInterstitialAd(placement: String?) {
            currentActivity?.runOnUiThread {
                instance?.advertisingManager?.loadInterstitialAd(placement)
            }
        }

        @JvmStatic
        public fun loadRewardedInterstitialAd(placement: String?) {
            currentActivity?.runOnUiThread {
                instance?.advertisingManager?.loadRewardedInterstitialAd(placement)
            }
        }

        @JvmStatic
        public fun loadBannerAd(placement: String?) {
            currentActivity?.runOnUiThread {
                instance?.advertisingManager?.loadBannerAd(placement)
            }
        }

        /* -- Firebase */

        @JvmStatic
        public fun sendInviteLink(event: String?) {
            if (instance == null) {
                return
            }
            if (instance?.authorizeManager == null) {
                sendExceptionReport(
                    NullPointerException("FensaVikAccount, FensaVikDynamicLinksManager or FensaVikTokenManager can't be null ")
                )
                return
            }
            instance?.authorizeManager?.let { authorizeManager ->
                val userName = authorizeManager.account?.getUserName() ?: run {
                    sendExceptionReport(NullPointerException("userName is null"))
                    return
                }
                authorizeManager.firebaseDynamicLinksManager?.sendInvite(
                    userName,
                    event ?: "send_invite_link",
                    instance?.authorizeManager?.getCurrentUserGameId() ?: 0
                )
            }
        }

        /**
         * Reached from FirebaseCallbacksListener and passes the event straight to the game's
         * listener.
         */
        @JvmStatic
        public fun callLinkReferrerReward(event: String?) {
            instance?.listener?.onRewardedInviteLinkSender(event)
        }

        /**
         * During a guest session with a token, a logout warning is shown and isGuestNeedExit is
         * marked instead of finishing the activity. In every other case, the current activity is
         * finished.
         */
        @JvmStatic
        public fun backPressed() {
            if (instance?.authorizeManager?.guestSession == true && getToken() != null) {
                instance?.authorizeManager?.showWarningDialog(AuthorizeWarningType.GUEST_LOGOUT_WARNING, null)
                instance?.authorizeManager?.isGuestNeedExit = true
                return
            }
            currentActivity?.finish()
        }

        @JvmStatic
        public fun isGuest(): Boolean {
            instance?.authorizeManager?.let { authorizeManager ->
                if (authorizeManager.isGuest()) {
                    return true
                }
            }
            return false
        }


        @JvmStatic
        public fun updateSkin(skinName: String?) {
            instance?.baseManager?.updateSkin(skinName)
        }


        @JvmStatic
        public fun getSocialFriends(snType: Platform101XPSNType?) {
            instance?.authorizeManager?.getSocialFriends(snType)
        }


        /**
         * True only when the config-driven initialized flag and billing readiness are both set,
         * the same pair that purchaseProduct checks.
         */
        @JvmStatic
        public fun isInitialized(): Boolean {
            if (instance != null && instance?.initialized?.get() == true && instance?.isBillingInitialized() == true) {
                return true
            }
            return false
        }

        /**
         * Turns a dialog cancel into the ERROR_CANCELED path of onAuthorizeResult, which only
         * posts the error to the listener.
         */
        private fun dialogDoCancelAction(dialogName: String) {
            Log.d(LOG_TAG, "User call onCancel() on $dialogName")
            onAuthorizeResult(null, FensaVikError(BaseErrorType.ERROR_CANCELED))
        }

        /**
         * @param key - is a string key passed from the Server
         * @param defaultValue - must be passed directly, this parameter will return if the request fails
         * @return Long value received from the Server, or defaultValue
         */
        @JvmStatic
        public fun testABGetLong(key: String?, defaultValue: Long): Long {
            key?.let {
                instance?.baseManager?.configManager?.let { configManager ->
                    return configManager.getLong(key, defaultValue)
                }
            }
            return defaultValue
        }

        /**
         * @param key - is a string key passed from the Server
         * @param defaultValue - passed to the config lookup, an empty string is used when it is null
         * @return String value received from the Server, or an empty string if the config is unavailable
         */
        @JvmStatic
        public fun testABGetString(key: String?, defaultValue: String?): String {
            // A null result from getString also ends in the empty string, not in defaultValue.
            key?.let { keyName ->
                instance?.baseManager?.configManager?.let { configManager ->
                    configManager.getString(keyName, defaultValue ?: "")?.let {
                        return it
                    }
                }
            }
            return ""
        }

        /**
         * @param key - is a string key passed from the Server
         * @param defaultValue - must be passed directly, this parameter will return if the request fails
         * @return Double value received from the Server, or defaultValue
         */
        @JvmStatic
        public fun testABGetDouble(key: String?, defaultValue: Double): Double {
            key?.let {
                instance?.baseManager?.configManager?.let { configManager ->
                    return configManager.getDouble(key, defaultValue)
                }
            }
            return defaultValue
        }

        /**
         * @param key - is a string key passed from the Server
         * @param defaultValue - must be passed directly, this parameter will return if the request fails
         * @return Boolean value received from the Server, or defaultValue
         */
        @JvmStatic
        public fun testABGetBoolean(key: String?, defaultValue: Boolean): Boolean {
            key?.let {
                instance?.baseManager?.configManager?.let { configManager ->
                    return configManager.getBool(key, defaultValue)
                }
            }
            return defaultValue
        }

        /**
         * @param properties - custom purchase parameters
         * @param allowedLocale - custom allowed locales (default as null)
         */
        @JvmStatic
        @JvmOverloads
        public fun showWebStore(properties: Map<String, String>?, allowedLocale: List<String>? = null) {
            // Shows a warning dialog when the user is logged out or has game id 0. With a token,
            // the server validates it first, and ShowWebStoreCheckTokenListener opens the store or
            // reports the error. Without a token, ERROR_NOT_AUTHORIZED is delivered through
            // sendWebStoreResult.
            if (!isLoggedIn() || instance?.authorizeManager?.getCurrentUserGameId() == 0L) {
                instance?.showUserNotLoggedInWarning()
                return
            }
            if (getToken() != null) {
                instance?.authorizeManager?.token?.let { token ->
                    instance?.apiManager?.checkToken(
                        token.tokenForApi,
                        ShowWebStoreCheckTokenListener(properties, allowedLocale)
                    )
                    return
                }
                // Reached when getToken has a token but authorizeManager.token is null. The call
                // ends without any result callback.
                return
            } else {
                instance?.sendWebStoreResult(FensaVikError(BaseErrorType.ERROR_NOT_AUTHORIZED))
            }
        }

        @JvmStatic
        public fun showTroublesDialog() {
            instance?.baseManager?.showTroublesDialog()
        }

        @JvmStatic
        public fun resetConsentInformation() {
            instance?.advertisingManager?.resetConsentInformation()
        }

        public fun resetAuthorization() {
            // Removes the token through the Firebase database manager. Local login state here is
            // left untouched.
            instance?.authorizeManager?.firebaseDatabaseManager?.removeToken()
        }

        @JvmStatic
        public fun sendLogsDialog() {
            instance?.baseManager?.showLogs(cancelAction = {
                Log.d(LOG_TAG, "User call onCancel()")
            })
        }

    } // ==  end of Companion ==

    /* -- Internal start all modules data, after call FensaVik.initialize() method -- */

    private val initialized: AtomicBoolean = AtomicBoolean(false)

    /**
     * Game-facing callback target. It is replaced on every initialize call, and most results are
     * posted to it on the main thread.
     */
    internal var listener: FensaVikListener? = null
    /**
     * Set through AuthorizeListener.addEventUpdateListener. updateInfo and destroyEventListener
     * lock on the listener object itself while using or clearing it.
     */
    private var eventUpdateListener: EventUpdateListener? = null
    /**
     * Must be set before initializeModules runs. Otherwise AdvertisingManager is never built.
     */
    private var advertisingListener: AdvertisingListener? = null

    /**
     * Each manager stays null when its class is absent or a module it depends on could not be
     * built. Public calls then fall back to no-ops or defaults.
     */
    internal var authorizeManager: AuthorizeManager? = null
    internal var billingManager: BillingManager? = null
    private var apiManager: ApiManager? = null
    private var utilsManager: UtilsManager? = null
    private var baseListener: BaseListener? = null
    private var advertisingManager: AdvertisingManager? = null
    private var configResultListener: ConfigResultListener? = null

    /**
     * Comes from the initialize argument or from the base config.
     */
    private var clientId: String? = null

    private var baseManager: BaseManager? = null
    /**
     * Exists only when currentActivity was present during initialize. The review, billing, dynamic
     * link and network parts of initializeData depend on it.
     */
    private var storage: Storage? = null
    private var notificationMessage: FensaVikMessage? = null
    /**
     * Created by initializeBilling and shared by all purchases. It holds appsflyer_id, server_id,
     * user_id and the caller's properties.
     */
    private var purchaseProperties: HashMap<String, String>? = null

    /**
     * Fallback review delays, in days and seconds, used when config gives null or
     * REVIEW_VALUE_NOT_EXIST.
     */
    private val DEFAULT_REVIEW_DELAY_DAYS = 7
    private val DEFAULT_REVIEW_DELAY_SECONDS = 30

    /**
     * Filled from config by initializeMetaConfigValues. They stay null when there is no
     * baseManager.
     */
    private var reviewDaysDelay: Int? = null
    private var reviewSecondsDelay: Int? = null

    /**
     * Loaded from storage with a default of true, and set to false after the first review is
     * shown. While it is true, continueApplicationReview schedules nothing.
     */
    private var isReviewFirstShow = false
    private var applicationReview: ApplicationReview? = null

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private var achievementsInstance: AchievementsComponent? = null

    /**
     * Sets the initialized AtomicBoolean, which nothing else in this class sets. Only the first
     * config result gets past the flag check. An error is reported, yet the SDK is still marked
     * initialized and the error is passed to the listener. The sdk_initialized event is tracked
     * before the flag is set.
     */
    internal fun onInitializeResult(error: FensaVikError?) {

        if (instance?.initialized?.get() == true) {
            return
        }

        if (error != null) {
            sendExceptionReport(Exception(error.toString()))
        }

        FensaVik.analyticsTrack("sdk_initialized", null)

        instance?.initialized?.set(true)
        instance?.listener?.onInitializeResult(error)
    }

    /**
     * Returns early without baseManager, which leaves both delays null so that the defaults apply.
     */
    private fun initializeMetaConfigValues() {
        if (baseManager == null) {
            return
        }
        reviewDaysDelay = baseManager?.baseConfig?.getAppReviewDaysDelay(FensaVik.REVIEW_VALUE_NOT_EXIST)
        reviewSecondsDelay = baseManager?.baseConfig?.getAppReviewSecondsDelay(FensaVik.REVIEW_VALUE_NOT_EXIST)
    }

    /**
     * Builds the modules in dependency order: UtilsManager, ApiManager, BaseManager,
     * AuthorizeManager, then AdvertisingManager. Each step runs in its own runCatching, so a
     * missing or failing module is logged and the next still tries. Any module whose dependencies
     * are null is skipped, which also skips every module after it that needs it.
     */
    private fun initializeModules() {
        Log.d(LOG_TAG, "initializeModules")
        Log.d(LOG_TAG, "BuildConfig.STORE_TYPE:${BuildConfig.STORE_TYPE}")

        // Routes the authorization module's callbacks back into the companion's static handlers,
        // so logout, results, invites and event listener changes share one code path.
        var authorizeListener = object : AuthorizeListener {
            override fun onShowProfile() {
                FensaVik.showProfile()
            }

            override fun logout() {
                FensaVik.onLogout()
            }

            override fun onSendLogs(tag: String) {
                baseManager?.showLogs(cancelAction = {
                    Log.d(LOG_TAG, "User call onCancel() on $tag")
                })
            }

            override fun restoreProducts() {
                FensaVik.restoreProducts()
            }

            override fun destroyEventListener() {
                FensaVik.destroyEventListener()
            }

            override fun addEventUpdateListener(value: EventUpdateListener) {
                eventUpdateListener = value
            }

            override fun updateInfo() {
                FensaVik.updateInfo()
            }

            override fun onGetSocialFriendsResult(
                friends: MutableList<FensaVikSocialFriend>?,
                error: FensaVikError?
            ) {
                instance?.listener?.onGetSocialFriendsResult(friends, error)
            }

            override fun onInviteResult(error: FensaVikError?) {
                FensaVik.onInviteResult(error)
            }

            override fun setClientToAchievements(googleAccount: GoogleSignInAccount?) {
                FensaVik.setClientToAchievements(googleAccount)
            }

            override fun onAuthorizeResult(utilsToken: FensaVikToken?, error: FensaVikError?) {
                FensaVik.onAuthorizeResult(utilsToken, error)
            }

            // Inside this object, updateInfo resolves to its own override, which forwards to the
            // companion. Stored data is refreshed before the account reaches the game.
            override fun onGetAccountResult(account: Account?, error: FensaVikError?) {
                updateInfo()
                listener?.onGetAccountResult(account, error)
            }
        }

        var initDatabaseResultListener = FirebaseInitListener()

        var firebaseCallbackListener = FirebaseCallbacksListener()

        var skinManagerLoadResultListener = SkinManagerLoadListener()

        runCatching {
            // Class.forName throws when the module's class is not on the classpath, which sends
            // the step to onFailure instead of constructing the manager.
            Class.forName("com.fensavik.utils.UtilsManager")

            // Needs applicationContext from onCreate. Without it, UtilsManager stays null, and
            // ApiManager gets empty device name and OS version.
            applicationContext?.let { context ->
                utilsManager = UtilsManager(context)
            }
        }.onFailure {
            Log.d(LOG_TAG, "UtilsManager not Init e:${it.message}")
        }

        runCatching {
            Class.forName("com.fensavik.api.ApiManager")

            apiManager = ApiManager.Builder()
                .build()
            apiManager?.setDeviceName(utilsManager?.deviceName ?: "")
            apiManager?.setVersionOS(utilsManager?.versionOS ?: "")
        }.onFailure {
            Log.d(LOG_TAG, "ApiManager not Init e:${it.message}")
        }

        runCatching {
            Class.forName("com.fensavik.base.BaseManager")

            // Routes server messages to MessageHandler and passes analytics conversion data on to
            // the game's listener.
            baseListener = object:BaseListener {
                override fun onMessageReceived(resultData: FensaVikMessage) {
                    MessageHandler.getInstance().handleMessage(resultData)
                }

                override fun onGetAnalyticsConversionData(dataMap: Map<Any, Any>?) {
                    listener?.onGetAnalyticsConversionData(dataMap)
                }

            }
            // BaseManager is built only when the activity, apiManager and config listener all
            // exist. Without it, authorization, advertising and billing cannot be built.
            currentActivity?.let { activity ->
                apiManager?.let { api ->
                    configResultListener?.let { configListener ->
                        baseManager = BaseManager.Builder(activity)
                            .setApiManager(api)
                            .setBaseListener(baseListener!!)
                            .setConfigResultListener(configListener)
                            .setSkinManagerLoadResultListener(skinManagerLoadResultListener)
                            .build()
                    }
                }
            }
        }.onFailure {
            Log.d(LOG_TAG, "BaseManager not Init e:${it.message}")
        }

        runCatching {
            Class.forName("com.fensavik.authorize.AuthorizeManager")

            // Needs BaseManager. A null authorizeManager later leaves billing, review and dynamic
            // links uninitialized.
            currentActivity?.let { activity ->
                apiManager?.let { api ->
                    baseManager?.let { base ->
                        authorizeManager = AuthorizeManager.Builder(activity)
                            .setApiManager(api)
                            .setBaseManager(base)
                            .setInitDatabaseResultListener(initDatabaseResultListener)
                            .setFirebaseCallbackListeners(firebaseCallbackListener)
                            .setAuthorizeListener(authorizeListener)
                            .build()
                    }
                }
            }
        }.onFailure {
            Log.d(LOG_TAG, "AuthorizeManager not Init e:${it.message}")
        }

        runCatching {
            Class.forName("com.fensavik.advertising.AdvertisingManager")

            // Built only when setAdvertisingListener supplied a listener before this point.
            currentActivity?.let { context ->
                baseManager?.let { base ->
                    advertisingListener?.let { listener ->
                        advertisingManager = AdvertisingManager.Builder(context)
                            .setAdvertisingListener(listener)
                            .setBaseManager(base)
                            .build()
                    }
                }
            }
        }.onFailure {
            Log.d(LOG_TAG, "AdvertisingManager not Init e:${it.message}")
        }
        Log.d(LOG_TAG, "initializeModules END")
    }

    /**
     * Initializes FirebaseApp first, then reads the review delays and loads authorization data. It
     * then creates achievements when an internal config exists. The review, billing, notification,
     * dynamic link, session and network steps run only when storage, authorizeManager and
     * baseManager all exist.
     */
    private fun initializeData() {
        Log.d(LOG_TAG, "initializeData")


        appContext?.let { context ->
            FirebaseApp.initializeApp(context)
        }

        // Runs before the config result arrives, so the delays may hold sentinel or null values
        // until updateConfigData reads them again.
        initializeMetaConfigValues()

        authorizeManager?.initializeData()

        appContext?.let { context ->
            baseManager?.internalConfig?.let { internalConfig ->
                achievementsInstance = AchievementsComponent(context, internalConfig)
            }
        }

        authorizeManager?.supportManager?.initialize()

        storage?.let { localStorage ->
            isReviewFirstShow = localStorage.loadBoolean("com.fensavik.sdk.first_show_key", true)

            authorizeManager?.let { authorizeManager ->

                baseManager?.let { baseManager ->

                    utilsManager?.let { utilsManager ->
                        applicationReview = ApplicationReview(
                            baseManager,
                            baseManager.internalConfig,
                            localStorage,
                            utilsManager,
                            ApplicationReviewGooglePlay(ReviewResultListener())
                        )
                    }

                    // Billing is set up even when utilsManager is null. Only the review component
                    // needs utilsManager.
                    initializeBilling()
                    getNotificationMessageFromIntent()

                    authorizeManager.firebaseDynamicLinksManager.initializeParameters()
                    authorizeManager.firebaseDynamicLinksManager.checkDynamicLink()
                    // For a stored token and account with a provider, the session number is set to
                    // maxGoogleAutoAuthorization + 1 at startup.
                    if (getToken() != null && authorizeManager.account != null) {
                        if (getToken()?.hasProvider() == true) {
                            saveSessionNumber((authorizeManager.maxGoogleAutoAuthorization) + 1)
                        }
                    }
                    initNetworkInstallReceiver()
                }
            }
        }
        Log.d(LOG_TAG, "initializeData-END")
    }

    /**
     * Asks for a network with internet over wifi or cellular. Each time one becomes available,
     * NetworkInstallCallback replays the calls kept while offline.
     */
    private fun initNetworkInstallReceiver() {
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        networkCallback = NetworkInstallCallback()
        val connectivityManager = currentActivity?.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        connectivityManager.requestNetwork(networkRequest, networkCallback as ConnectivityManager.NetworkCallback)
    }

    /**
     * Resets purchaseProperties to an empty map on each call. BillingManager is built only when
     * authorizeManager, baseManager, currentActivity and apiManager all exist, and its connection
     * starts right away.
     */
    private fun initializeBilling() {
        Log.d(LOG_TAG, "initializeBilling")
        purchaseProperties = hashMapOf()

        authorizeManager?.let { authorizeManager ->
            baseManager?.let { baseManager ->
                currentActivity?.let { activity ->
                    apiManager?.let { apiManager ->
                        purchaseProperties?.put("appsflyer_id", "")
                        // The appsflyer_id entry starts empty and takes the id delivered through
                        // onSetAdjustId, or stays empty when that id is null.
                        baseManager.setExternalAnalyticsManagerListener(object : AnalyticsManagerListener {
                            override fun onSetAdjustId(adjustId: String?) {
                                purchaseProperties?.put("appsflyer_id", adjustId ?: "")
                            }
                        })

                        val billingListener = object : BillingResultListener {
                            override fun onCheckMobilePurchase(
                                itemName: String,
                                bought: Boolean,
                                error: FensaVikError?
                            ) {
                                listener?.onCheckMobilePurchase(itemName, bought, error)
                            }

                            override fun onShowWebStoreResult(error: FensaVikError?) {
                                listener?.onShowWebStoreResult(error)
                            }

                            override fun onPurchaseProductInternalOrderResult(
                                productId: String,
                                status: InternalOrderStatus,
                                error: FensaVikError?
                            ) {
                                listener?.onPurchaseProductInternalOrderResult(
                                    productId,
                                    status,
                                    error
                                )
                            }

                            // After a successful billing connection, products are requested with a
                            // null id list right away.
                            override fun onInitializeResult(error: FensaVikError?) {
                                listener?.onBillingInitializeResult(error)
                                if (error == null) getProducts(null)
                            }

                            override fun onGetProductsResult(
                                products: List<FensaVikProduct>?,
                                error: FensaVikError?
                            ) {
                                listener?.onGetProductsResult(products, error)
                            }

                            override fun onPurchaseProductResult(
                                purchase: FensaVikPurchase?,
                                error: FensaVikError?
                            ) {
                                // An operation already in progress also shows a warning dialog on
                                // the UI thread. The error still reaches the game's listener.
                                error?.let {
                                    if (it.errorType == BaseErrorType.ERROR_OPERATION_IN_PROGRESS) {
                                        runInUiThread {
                                            authorizeManager.showWarningDialog(
                                                AuthorizeWarningType.TO_MANY_OPERATIONS_WARNING,
                                                null
                                            )
                                        }
                                    }
                                }
                                listener?.onPurchaseProductResult(purchase, error)
                            }

                            override fun onFinishPurchaseResult(
                                purchase: FensaVikPurchase?,
                                error: FensaVikError?
                            ) {
                                error?.let {
                                    Log.d(LOG_TAG, "FinishPurchaseResult error:$it")
                                }
                                listener?.onFinishPurchaseResult(purchase, error)
                            }
                        }
                        billingManager = BillingManager.Builder(activity)
                            .setApiManager(apiManager)
                            .setBaseManager(baseManager)
                            .setAuthorizeManager(authorizeManager)
                            .setBillingResultListener(billingListener)
                            .build()

                        billingManager?.startBillingConnection()
                    }
                }
            }
        } ?: run {
            // A missing dependency anywhere in the chain makes it yield null. The game is then
            // told that billing did not initialize, with every dependency's state in the message.
            Log.d(
                LOG_TAG,
                "Billing not Initialize state dependency module:[authorizeManager:$authorizeManager|baseManager:$baseManager|currentActivity:$currentActivity|apiManager:$apiManager]"
            )
            instance?.listener?.onBillingInitializeResult(
                FensaVikError(Exception("Billing not Initialize state dependency module:[authorizeManager:$authorizeManager|baseManager:$baseManager|currentActivity:$currentActivity|apiManager:$apiManager]"))
            )
        }
    }

    /**
     * Attaches the social network manager to the current activity, then requests the geo IP. The
     * position handed to authorizeManager is the fresh answer or, after a failed request, the
     * value cached in storage.
     */
    private fun initializeSNManager() {
        Log.d(LOG_TAG, "initializeSNManager")

        currentActivity?.let { activity ->
            authorizeManager?.socialNetworkManager?.onCreate(activity)
        }

        apiManager?.geoIp(object : GeoDataResultListener {
            override fun onGeoDataResult(geoData: String?, exception: Exception?) {
                // Read before the result is examined, so a failed request still hands over the
                // last cached value, which may be null.
                var data = storage?.loadString(GEO_IP_KEY, null)

                if (exception != null) {
                    sendReportWithLog("Get user position request: ${FensaVikError(exception)}")
                } else {
                    runCatching {
                        storage?.saveString(GEO_IP_KEY, geoData)
                    }.onFailure {
                        sendReportWithLog("Geo ip request error: ${it.message}")
                    }
                    // A successful answer is used even when caching it threw.
                    data = geoData
                }
                authorizeManager?.handleUserPosition(data)
            }
        })
    }

    /**
     * Builds the review controller on the UI thread. It is used by the first-show and forced
     * review calls.
     */
    private fun showApplicationReview() {
        Log.d(LOG_TAG, "showApplicationReview")
        runInUiThread {
            ApplicationReviewController(
                instance?.applicationReview,
                instance?.authorizeManager,
                storage
            ).showApplicationReview()
        }
    }

    /**
     * Does nothing during the first-show phase or when logged out. A delay that is null or
     * REVIEW_VALUE_NOT_EXIST falls back to 7 days and 30 seconds. The review is scheduled only
     * when a stored review time exists and more whole days than the delay have passed since it.
     */
    private fun continueApplicationReview(reviewDaysDelay: Int?, reviewSecondsDelay: Int?) {
        if ((instance == null) || (currentActivity == null)) {
            return
        }
        if ((instance?.isReviewFirstShow == true)) {
            return
        }
        if (!FensaVik.isLoggedIn()) {
            Log.d(LOG_TAG, "continueApplicationReview Not loggedIn")
            return
        }
        var daysDelay = reviewDaysDelay ?: DEFAULT_REVIEW_DELAY_DAYS
        if (daysDelay == FensaVik.REVIEW_VALUE_NOT_EXIST) {
            daysDelay = DEFAULT_REVIEW_DELAY_DAYS
        }
        var secondsDelay = reviewSecondsDelay ?: DEFAULT_REVIEW_DELAY_SECONDS
        if (secondsDelay == FensaVik.REVIEW_VALUE_NOT_EXIST) {
            secondsDelay = DEFAULT_REVIEW_DELAY_SECONDS
        }
        // Converts seconds to milliseconds for postDelayed. For example, 30 becomes 30000.
        secondsDelay *= 1000
        Log.d(LOG_TAG, "Days delay: $daysDelay Seconds delay: $secondsDelay")
        val currentTime = System.currentTimeMillis()
        // A missing stored time loads as -1, and a missing storage gives null. Either way, nothing
        // is scheduled.
        val reviewTime = storage?.loadLong("com.fensavik.sdk.review_time_key", -1)
        FensaVik.sendReportWithLog(
            "Application Review, is first show: ${instance?.isReviewFirstShow} review time: $reviewTime"
        )
        if (reviewTime != -1L && reviewTime != null) {
            val resultTime = currentTime - reviewTime
            Log.d(LOG_TAG, "Application Review, resultTime: $resultTime")
            // Integer division truncates. For example, 8.5 days gives 8, which is greater than 7
            // and shows the review, while 7.9 days gives 7 and does not.
            val days = resultTime / 1000 / 60 / 60 / 24
            if (days > daysDelay) {
                // After the delay, the review dialog is shown for the current game id, and a new
                // review time is stored so the interval starts again.
                Handler(Looper.getMainLooper()).postDelayed({
                    val review = instance
                    review?.applicationReview?.let { applicationReview ->
                        review.authorizeManager?.let { authorizeManager ->
                            applicationReview.showReviewDialog(
                                authorizeManager.getCurrentUserGameId().toString()
                            )
                            FensaVik.analyticsTrack("rate-window-open", null)
                            storage?.let {
                                it.saveLong("com.fensavik.sdk.review_time_key", System.currentTimeMillis())
                                return@postDelayed
                            }
                        }
                    }
                    // Reached only when the instance, review component, authorizeManager or
                    // storage was missing when the delay ran out. It logs which one.
                    val review1 = instance
                    val applicationReview = instance?.applicationReview
                    val authorizeManager = instance?.authorizeManager
                    Log.d(
                        LOG_TAG,
                        "showApplicationReview instance:${review1} applicationReview:$applicationReview authorizeManager:$authorizeManager"
                    )
                }, secondsDelay.toLong())
            }
        }
    }

    /**
     * Reads a stored invite referrer id and event. When both are non-empty and authorizeManager
     * exists, the game decides through onRewardedInviteLinkRecipient. A true answer records the
     * reward for the referrer, the current game id and the event.
     */
    private fun checkUserLinkReward() {
        val referrerId = storage?.loadString("com.fensavik.invite_link_referrer_id_key", null)
        val referrerEvent = storage?.loadString("com.fensavik.invite_link_event_key", null)

        this.takeIf { self ->
            FensaVik.instance?.authorizeManager != null && referrerId?.isNotEmpty() == true
        }?.let { self ->
            referrerEvent?.takeIf { it.isNotEmpty() }?.let {
                val isReward = FensaVik.instance?.listener?.onRewardedInviteLinkRecipient(
                    referrerId,
                    referrerEvent
                )
                if (isReward == true) {
                    FensaVik.instance?.authorizeManager?.firebaseDatabaseManager
                        ?.writeUserReward(
                            referrerId,
                            FensaVik.instance?.authorizeManager?.getCurrentUserGameId()
                                .toString(),
                            referrerEvent
                        )
                }
            }
        }
    }

    private fun trackUserAction(userAction: String) {
        baseManager?.analyticsTrack(userAction, null)
    }

    /**
     * Falls back to 0 without baseManager, so a guest login then stores 1.
     */
    private fun getSessionNumber(): Int {
        baseManager?.let {
            return it.getSessionNumber()
        }
        return 0
    }

    private fun saveSessionNumber(number: Int) {
        baseManager?.saveSessionNumber(number)
    }

    /**
     * Reads billingManager through the companion's instance rather than this object.
     */
    private fun isBillingInitialized(): Boolean {
        if (instance?.billingManager?.isInitialized() == true) {
            return true
        }
        return false
    }

    /**
     * Drops the action when there is no current activity.
     */
    private fun runInUiThread(action: Runnable) {
        currentActivity?.let { activity ->
            activity.runOnUiThread(action)
        }
    }

    /**
     * The emulator result is only logged, through EmulatorDetectListener.
     */
    private fun emulatorDetect() {
        val emulatorDetector = FensaVikEmulatorDetector()
        applicationContext?.let { context ->
            emulatorDetector.detectEmulator(context, EmulatorDetectListener())
        }
    }

    /**
     * Posts the web store result on the UI thread, and drops it when no activity is current.
     */
    internal fun sendWebStoreResult(error: FensaVikError?) {
        currentActivity?.runOnUiThread {
            instance?.listener?.onShowWebStoreResult(error)
        }
    }

    private fun showUserNotLoggedInWarning() {
        currentActivity?.runOnUiThread {
            instance?.authorizeManager?.showWarningDialog(
                AuthorizeWarningType.USER_NOT_LOGGED_IN_WARNING,
                null
            )
        }
    }

    /**
     * The config download ended (a null exception: loaded): the modules re-read the config, and
     * initialize reports its result.
     */
    private open class InitConfigListener : ConfigResultListener {
        /**
         * Config-derived values are refreshed before the initialize result goes out, so the
         * listener sees them. Later config results reach onInitializeResult too but stop at its
         * flag check.
         */
        override fun netConfigResult(exception: Exception?) {
            updateConfigData()
            instance?.onInitializeResult(exception?.let { FensaVikError(it) })
        }
    }

    /**
     * Behaves the same as its parent. The one-argument initialize uses it.
     */
    private class InitConfigListenerSecond : InitConfigListener()

    /**
     * The install referrer is only logged.
     */
    private open class InviteReferrerListener : AnalyticsReferrerListener {
        override fun onGetReferrer(referrer: String) {
            sendReportWithLog("Install referrer: $referrer")
        }
    }

    private class InviteReferrerListenerSecond : InviteReferrerListener()

    private class FirebaseInitListener : InitDatabaseResultListener {
        override fun onInitDatabaseResult(error: FensaVikError?) {
            sendReportWithLog("Firebase database opened, error: $error")
        }
    }

    /**
     * A user invited by this one was rewarded: the game rewards this user too.
     */
    private class FirebaseCallbacksListener : FirebaseCallbackListeners {
        override fun callLinkReferrerReward(event: String?) {
            FensaVik.callLinkReferrerReward(event)
        }
    }

    /**
     * The skin result is only logged.
     */
    private class SkinManagerLoadListener : SkinManagerLoadResultListener {
        override fun onSkinLoadResult(exception: Exception?) {
            sendReportWithLog("Skin loaded, error: $exception")
        }
    }

    /**
     * Calls kept while the device was offline go out once a network is back.
     */
    private class NetworkInstallCallback : ConnectivityManager.NetworkCallback() {
        /**
         * NetworkCallback methods do not run on the main thread, so the replay is posted to the
         * main looper.
         */
        override fun onAvailable(network: Network) {
            Handler(Looper.getMainLooper()).post { executeKeptCallers() }
        }
    }

    /**
     * The emulator result is only logged.
     */
    private class EmulatorDetectListener : FensaVikEmulatorDetector.EmulatorDetectResultListener {
        override fun onEmulatorDetectResult(isEmulator: Boolean) {
            sendReportWithLog("Emulator: $isEmulator")
        }
    }

    /**
     * A valid token opens the web store; an invalid one is the web store's result.
     */
    private class ShowWebStoreCheckTokenListener(
        private val properties: Map<String, String>?,
        private val allowedLocale: List<String>?
    ) : CheckTokenResultListener {
        /**
         * The error path uses sendWebStoreResult, which delivers the listener call on the
         * activity's UI thread.
         */
        override fun onCheckTokenResult(exception: Exception?) {
            if (exception != null) {
                instance?.sendWebStoreResult(FensaVikError(exception))
                return
            }
            instance?.billingManager?.showWebStore(properties, allowedLocale)
        }
    }

}
