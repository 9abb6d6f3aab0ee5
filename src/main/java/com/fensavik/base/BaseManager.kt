/*
 * BaseManager is a facade that the nested Builder creates through a Dagger component and then
 * initializes. Construction first creates an error service around the crash reporter. It then asks
 * the install-referrer service for the referrer, stores the parsed utm_source and a
 * production-install flag in storage, and notifies referrer observers. It also starts a repeating
 * one-minute timer that tracks "sdk_online". Most public methods pass straight through to the
 * analytics, crash, dialogs, skin, config and referrer collaborators. The host must call onPause
 * and onResume so the online timer stops and resumes with the activity.
 */
package com.fensavik.base

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.Account
import com.fensavik.base.analytics.AnalyticsConversionDataListener
import com.fensavik.base.analytics.AnalyticsManager
import com.fensavik.base.analytics.AnalyticsManagerListener
import com.fensavik.base.analytics.commerce.AnalyticsProduct
import com.fensavik.base.analytics.commerce.AnalyticsPurchase
import com.fensavik.base.config.ConfigManager
import com.fensavik.base.config.ConfigResultListener
import com.fensavik.base.di.components.DaggerBaseComponent
import com.fensavik.base.di.modules.BaseModule
import com.fensavik.base.dialogs.DialogsManager
import com.fensavik.base.dialogs.view_models.EulaViewModel
import com.fensavik.base.error.BaseErrorService
import com.fensavik.base.interfaces.SkinManagerLoadResultListener
import com.fensavik.base.internal.InternalConfig
import com.fensavik.base.internal.SkinManager
import com.fensavik.base.internal.StoreType
import com.fensavik.base.logcat_helper.LogSender
import com.fensavik.base.logcat_helper.LogcatHelperFile
import com.fensavik.base.logcat_helper.LogcatHelperResult
import com.fensavik.base.observers.ReferrerCatcher
import com.fensavik.base.observers.ReferrerObserver
import com.fensavik.base.report.CrashReportManager
import com.fensavik.utils.UtilsManager
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * apiManager is a nullable var, so the log upload in showTroublesDialog is skipped without error
 * when no ApiManager was supplied to the Builder.
 */
class BaseManager @Inject constructor(
  private val baseListener: BaseListener?,
  val configManager: ConfigManager,
  private val analyticsManager: AnalyticsManager,
  val crashReportManager: CrashReportManager,
  val dialogsManager: DialogsManager,
  val skinManager: SkinManager,
  var apiManager: ApiManager?,
  private val logSender: LogSender,
  val baseConfig: BaseConfig,
  val internalConfig: InternalConfig,
  internal val storage: Storage,
  private val context: Context,
  private val referrerCatcher: ReferrerCatcher,
  val utilsManager: UtilsManager,
) {

  /**
   * 60 000 ms, which is one minute: the length of a fresh countdown, both at construction and
   * after each finished countdown.
   */
  private val eventOnlineTime = 60 * 1000L
  private var onlineTimer: CountDownTimer? = null
  /**
   * Milliseconds left in the current countdown, refreshed about once per second by onTick.
   * onResume reads it to continue where the paused countdown stopped.
   */
  internal var timeIsLeft: Long = 0
  /**
   * The SupervisorJob keeps one failed child coroutine from cancelling the scope, so later
   * launches still run.
   */
  private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

  companion object {
    // TAG
    const val LOG_TAG = "SDK BASE"

    // Session
    const val KEY_SESSION_NUMBER: String = "session_number"
    const val FIRST_SESSION_NUMBER: Int = 1

    // GMS
    const val PLAY_STORE_PACKAGE_NAME = "com.android.vending"
    const val GMS_PACKAGE_NAME = "com.google.android.gms"
    // Request code handed to the Play services error dialog, so the activity result of that dialog
    // can be matched to this request.
    const val API_REQUEST_GOOGLE_PLAY_SERVICE_UPDATE = 2404
  }

  init {
    // The instance is created only for its constructor's effect; the reference is not kept.
    BaseErrorService(crashReportManager)
    // runCatching keeps a failure while building or connecting the referrer client from aborting
    // construction, so startOnlineTimer below still runs.
    kotlin.runCatching {
      val referrerClient = InstallReferrerClient.newBuilder(context).build()
      referrerClient.startConnection(object : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
          when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
              // Connection established.
              val response = kotlin.runCatching {
                val details = referrerClient.installReferrer
                Log.d(LOG_TAG, "Referrer is " +
                  "referrerUrl:" + details.installReferrer +
                  " installVersion:" + details.installVersion +
                  " referrerClickTime:" + details.referrerClickTimestampSeconds +
                  " appInstallTime:" + details.installBeginTimestampSeconds +
                  " instantExperienceLaunched:" + details.googlePlayInstantParam)
                details
              }.getOrNull()
              // Parsing and storage writes run on the IO dispatcher, off the main-thread callback.
              scope.launch (Dispatchers.IO){
                val installReferrer = kotlin.runCatching { response?.installReferrer }.getOrNull()
                installReferrer?.let {
                  // 11 is the length of "utm_source=". Example:
                  // "utm_source=ads-net&utm_medium=cpc" gives index 0, the substring
                  // "ads-net&utm_medium=cpc", and then the cut at '&' gives "ads-net".
                  val startSearchFrom = installReferrer.indexOf("utm_source=")
                  if (startSearchFrom >= 0) {
                    val utmSource = installReferrer.substring(startSearchFrom + 11)
                    val endSearchFrom = utmSource.indexOf('&')
                    // utm_source may be the last parameter, then it runs to the end
                    val referrer = if (endSearchFrom >= 0) {
                      utmSource.substring(0, endSearchFrom)
                    }
                    else{
                      utmSource
                    }
                    Log.d(LOG_TAG, "Referrer is referrer:$referrer")
                    // An empty value such as "utm_source=&x=1" is not saved, but
                    // install_from_production is still written as true below.
                    if (referrer.isNotEmpty()) storage.saveString("referrer_key", referrer)
                    // Only the exact value "test" marks the install as non-production; any other
                    // source, including an empty one, counts as production.
                    if (referrer == "test") {
                      storage.saveBoolean("install_from_production", false)
                    } else {
                      storage.saveBoolean("install_from_production", true)
                    }
                  }
                  // Reached whenever a referrer string was read, whether or not it contained
                  // utm_source, so observers are notified only after the storage writes above.
                  referrerClient.endConnection()
                  notifyObservers()
                }
              }
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
              referrerClient.endConnection()
            } // API not available on the current Play Store app
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
              referrerClient.endConnection()
            } //  Connection couldn't be established
          }
        }

        // Left empty, so no reconnect is attempted after the service disconnects.
        override fun onInstallReferrerServiceDisconnected() {
        }
      })
    }
    // The online timer starts at construction with the full minute, before Builder.build calls
    // initialize.
    startOnlineTimer()
  }

  fun getSessionNumber(): Int {
    // Returns FIRST_SESSION_NUMBER (1) when nothing has been saved yet; this class only reads and
    // writes the value and never increments it.
    return storage.loadInt(KEY_SESSION_NUMBER, FIRST_SESSION_NUMBER)
  }

  fun saveSessionNumber(number: Int) {
    storage.saveInt(KEY_SESSION_NUMBER, number)
  }

  /**
   * Called once by Builder.build, after the Dagger-created instance has run its init block. Config
   * loads first, then the crash user identity is set, then analytics is initialized. Conversion
   * data goes to baseListener, and the first flag is dropped.
   */
  private fun initialize() {
    initializeConfig()
    crashReportManager.setUserIdentity()
    analyticsManager.initialize(object : AnalyticsConversionDataListener {
      override fun onInstallConversionDataLoaded(conversionData: Map<Any, Any>?, first: Boolean) {
        baseListener?.onGetAnalyticsConversionData(conversionData)
      }
    })
  }

  private fun initializeConfig() {
    // Local config data is prepared before the remote download starts.
    configManager.initializeConfigData()
    configManager.downloadRemoteConfig()
  }

  /************ Analytics manager methods *************/

  /**
   * Setup AnalyticsManager.referrerListener
   * @param listener - the AnalyticsReferrerListener to set to the analyticsManager
   */
  fun setAnalyticsReferrerListener(listener: AnalyticsReferrerListener) {
    analyticsManager.setAnalyticsReferrerListener(listener = listener)
  }

  /**
   * @see AnalyticsManager.track
   */
  fun analyticsTrack(event: String, eventValue: Map<Any, Any>?) {
    analyticsManager.track(event = event, eventValues = eventValue)
  }

  /**
   * @see AnalyticsManager.track
   */
  fun analyticsSdkEventTrack(event: String) {
    // Same as analyticsTrack with no event values.
    analyticsManager.track(event, null)
  }

  /**
   * @see AnalyticsManager.trackCommerce
   */
  fun analyticsTrackCommerce(
    analyticsPurchase: AnalyticsPurchase,
    product: AnalyticsProduct?,
    revenueValues: Map<String, String>?
  ) {
    analyticsManager.trackCommerce(
      analyticsPurchase = analyticsPurchase,
      analyticsProduct = product,
      purchaseProperties = revenueValues
    )
  }

  /**
   * @see AnalyticsManager.setUserGameId
   */
  fun analyticsSetUserGameId(userGameId: Long, accountId: Long) {
    analyticsManager.setUserGameId(userGameId = userGameId, accountId = accountId)
  }

  /**
   * @see AnalyticsManager.overrideAnalyticsParameters
   */
  fun analyticsOverrideParameters(extraData: Map<Any, Any>?): String? {
    return analyticsManager.overrideAnalyticsParameters(extraData)
  }

  fun analyticsGetParameters(): List<String> {
    return analyticsManager.getParameters()
  }

  /********* onResume, onPause ************/
  fun onResume() {
    // A timer is resumed only when one is not already running, which is the case after onPause.
    // Example: paused with 25 000 ms left, the app resumes with a 25 s countdown, and onFinish
    // then restarts a full 60 s.
    if (timeIsLeft > 0 && onlineTimer == null) {
      startOnlineTimer(timeIsLeft)
    }
    analyticsManager.onResume()
  }

  fun onPause() {
    // Cancelling and nulling the timer lets onResume detect that it must restart. timeIsLeft keeps
    // the last tick value for that restart.
    onlineTimer?.cancel()
    onlineTimer = null
    analyticsManager.onPause()
  }

  fun setExternalAnalyticsManagerListener(listener: AnalyticsManagerListener) {
    analyticsManager.setExternalAnalyticsManagerListener(listener)
  }

  /************ Crash Report methods ****************/

  /**
   * @see CrashReportManager
   */
  fun sendExceptionReport(exception: Throwable) {
    crashReportManager.sendExceptionReport(exception)
  }

  /**
   * @see CrashReportManager
   */
  fun sendLog(tag: String, message: String?) {
    crashReportManager.sendLog(tag, message)
  }

  /************ Log sender methods ****************/

  /**
   * @see LogSender
   */
  fun showLogs(cancelAction: () -> Unit) {
    logSender.showLogs(cancelAction)
  }

  /************* DialogsManager methods *********************/

  /**
   * @see DialogsManager
   */
  fun showEulaFragment(
    listener: EulaViewModel.AuthorizeListener?,
    cancelAction: () -> Unit
  ) {
    dialogsManager.showEulaFragment(listener, cancelAction)
  }

  /**
   * @see DialogsManager
   */
  fun showWarningDialog(
    title: String,
    message: String,
  ) {
    dialogsManager.showWarningFragment(title, message)
  }

  fun loadSkin() {
    skinManager.loadSkin()
  }

  fun updateSkin(skinJson: String?) {
    skinManager.updateSkin(skinJson)
  }

  fun executeKeptCallers() {
    analyticsManager.executeKeptCallers()
  }

  fun updateConfigData() {
    // The licence is marked accepted only when the EULA is configured as hidden and auto-accept is
    // on. With the defaults (show true, auto-accept false) nothing is written, and this method
    // never writes false.
    if (!baseConfig.getEulaShowEnabled(true) && baseConfig.getEulaAutoAccept(false)) {
      storage.saveBoolean("com.fensavik.sdk.license_accepted_key", true)
    }
  }

  fun addReferrerObserver(referrerObserver: ReferrerObserver) {
    referrerCatcher.addReferrerObserver(referrerObserver)
  }

  fun deleteReferrerObserver(referrerObserver: ReferrerObserver) {
    referrerCatcher.deleteReferrerObserver(referrerObserver)
  }

  fun notifyObservers() {
    referrerCatcher.notifyObservers()
  }

  /************* Builder *********************/
  data class Builder(val activity: AppCompatActivity) {
    private var baseListener: BaseListener? = null
    private var configResultListener: ConfigResultListener? = null
    private var skinManagerLoadResultListener: SkinManagerLoadResultListener? = null
    private var apiManager: ApiManager? = null

    fun setBaseListener(baseListener: BaseListener): Builder = apply {
      this.baseListener = baseListener
    }

    fun setApiManager(apiManager: ApiManager): Builder = apply {
      this.apiManager = apiManager
    }

    fun setConfigResultListener(resultListener: ConfigResultListener): Builder = apply {
      this.configResultListener = resultListener
    }

    fun setSkinManagerLoadResultListener(listener: SkinManagerLoadResultListener): Builder =
      apply {
        this.skinManagerLoadResultListener = listener
      }

    fun build(): BaseManager {
      // Maps the build flavor to a store type; any flavor not listed falls back to GOOGLE_PLAY.
      val storeType = when (BuildConfig.FLAVOR) {
        "huawei" -> StoreType.HUAWEI
        "rustore" -> StoreType.RUSTORE
        "samsung" -> StoreType.SAMSUNG
        "amazon" -> StoreType.AMAZON
        else -> StoreType.GOOGLE_PLAY
      }
      val baseModule = BaseModule(
        activity,
        apiManager,
        configResultListener,
        baseListener,
        skinManagerLoadResultListener,
        storeType
      )
      // A new component is built on every call, and the manager comes from that new graph.
      val component = DaggerBaseComponent.builder().baseModule(baseModule).build()
      return component.getBaseManager().also {
        // initialize runs after the constructor's init block, so the referrer query and the online
        // timer are already started by this point.
        it.initialize()
      }
    }
  }

  /**
   * The countdown ticks every 1000 ms. Each finish tracks "sdk_online" and starts a new full
   * minute, so the event repeats once per minute of foreground time until onPause cancels the
   * timer.
   */
  private fun startOnlineTimer(timeLeft: Long = eventOnlineTime) {
    onlineTimer = object : CountDownTimer(timeLeft, 1000) {

      override fun onTick(millisUntilFinished: Long) {
        timeIsLeft = millisUntilFinished
      }

      override fun onFinish() {
        analyticsTrack("sdk_online", null)
        startOnlineTimer()
      }
    }
    onlineTimer?.start()
  }

  fun isGooglePlayServicesAvailable(activity: Activity): Boolean {
    // Both the Play Store and Play services packages must be installed and not disabled before
    // availability is queried at all.
    if (!isPackageInstalled(PLAY_STORE_PACKAGE_NAME) ||
      !isPackageInstalled(GMS_PACKAGE_NAME)
    ) {
      return false
    }
    val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
    val resultCode: Int = googleApiAvailability.isGooglePlayServicesAvailable(context)
    if (resultCode != ConnectionResult.SUCCESS) {
      // An error dialog is shown only for user-resolvable codes, and false is returned whether or
      // not a dialog appears.
      if (googleApiAvailability.isUserResolvableError(resultCode)) {
        googleApiAvailability.getErrorDialog(
          activity,
          resultCode,
          API_REQUEST_GOOGLE_PLAY_SERVICE_UPDATE
        )?.show()
      }
      return false
    }
    return true
  }

  fun isPackageInstalled(packageName: String): Boolean {
    return kotlin.runCatching {
      // getApplicationEnabledSetting throws for a package that is not installed, and runCatching
      // turns that into false. The disabled states also fall to false.
      val setting = context.packageManager.getApplicationEnabledSetting(packageName)
      when (setting) {
        PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> true
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
        else -> false
      }
    }.getOrDefault(false)
  }

  fun showTroublesDialog() {
    // The send action writes logcat to a file and then uploads that file through apiManager with a
    // null access token, passing the dialog's listener on for the result. The support action picks
    // the help page from the device language: Belarusian, Russian and Ukrainian get the first
    // page, and every other language gets the second.
    dialogsManager.showSendLogsDialog(
      sendAction = { listener ->
        LogcatHelperFile(
          context,
          object : LogcatHelperResult {
            override fun onComplete(filePath: String) {
              apiManager?.sendUserLog(
                accessToken = null,
                pathToFile = filePath,
                listener = listener
              )
            }
          }
        ).start("")
      },
      supportAction = {
        val help = when (Locale.getDefault().language) {
          "be", "ru", "uk" -> "https://support.example/help"
          else -> "https://en.support.example/help"
        }
        utilsManager.openUrl(help)
      }
    )
  }

  fun setAccountToSentry(accountValue: Account?) {
    analyticsManager.setAccountToSentry(accountValue)
  }

  fun analyticsSentryTrack(event: String, tags: Map<Any, Any>?) {
    analyticsManager.trackSentry(event, tags)
  }

  /**
   * Overload that tracks the event with no tags.
   */
  fun analyticsSentryTrack(event: String) {
    analyticsManager.trackSentry(event)
  }

  /**
   * Overload that tracks a throwable instead of a named event.
   */
  fun analyticsSentryTrack(throwable: Throwable) {
    analyticsManager.trackSentry(throwable)
  }

  fun analyticsIsAdjustEnable(): Boolean {
    return analyticsManager.isAdjustEnable()
  }
}
