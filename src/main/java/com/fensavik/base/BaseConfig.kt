/*
 * Gives typed access to configuration values held by an injected ConfigManager, with one getter
 * per fixed key. Each getter hands its key and a caller default to the manager, and returns that
 * default itself when the manager is null or answers null. The manager is a public var, so it can
 * be replaced or cleared after construction, and later reads use whatever it holds then.
 */
package com.fensavik.base

import com.fensavik.base.config.ConfigManager

import javax.inject.Inject

public class BaseConfig @Inject constructor(public var configManager: ConfigManager?) {

  private val autoLoginEnabled = "auto_login_enabled" //Bool. Default: 0
  private val guestEnabled = "guest_enabled"//Bool. Default: 1
  private val guestTimeOutEnabled = "guest_timeout_enabled"//Bool. Default: 1
  private val guestOnlyAuth = "guest_only_auth"//Bool. Default: 0
  private val appSkinName = "app_skin_name"//String. Default: empty
  private val appReviewDaysDelay = "review_days_delay"//Int. Default: -1
  private val appReviewSecondsDelay = "review_seconds_delay"//Int. Default: -1
  private val googleAuthFirstSession = "google_auth_first_session"//Bool. Default: 0
  private val googleMaxAutoCount = "google_max_auto_count"//Int. Default: 4
  /**
   * Stored as text, so its default is the string "0", not a number.
   */
  private val clientId = "client_id"//String. Default: 0
  private val eulaShowEnabled = "license_agreement_enabled"//Bool. Default: 1
  private val eulaUrlKey = "license_agreement_url"//String. Default: DEFAULT_EULA_URL
  private val eulaAutoAccept = "license_agreement_auto_accept"//Bool. Default: 0

  /**
   * The two Sentry keys have no built-in default; their getters require the caller to pass one.
   */
  private val sentryDsn = "sentry_dsn"//String
  private val sentryEnvironment = "sentry_environment"//String

  public companion object {
    /**
     * Fallback returned by getEulaUrlKey when the manager is absent or yields null.
     */
    public const val DEFAULT_EULA_URL: String = "https://mobile.gameportal.example/pages/privacy-policy-terms-of-service"
  }

  public fun getGuestOnlyAuth(defaultValue: Boolean = false): Boolean {
    // With configManager null, the safe call gives null and the elvis returns defaultValue; every
    // getter below repeats this pattern.
    return configManager?.getBool(guestOnlyAuth, defaultValue) ?: defaultValue
  }

  public fun getAutoLoginEnabled(defaultValue: Boolean = false): Boolean {
    return configManager?.getBool(autoLoginEnabled, defaultValue) ?: defaultValue
  }

  public fun getGuestEnabled(defaultValue: Boolean = true): Boolean {
    return configManager?.getBool(guestEnabled, defaultValue) ?: defaultValue
  }

  public fun getGuestTimeOutEnabled(defaultValue: Boolean = true): Boolean {
    return configManager?.getBool(guestTimeOutEnabled, defaultValue) ?: defaultValue
  }

  public fun getAppSkinName(defaultValue: String = ""): String {
    return configManager?.getString(appSkinName, defaultValue) ?: defaultValue
  }

  /**
   * -1 comes back whenever neither the manager nor the caller supplies a delay, e.g. a null
   * manager and no argument.
   */
  public fun getAppReviewDaysDelay(defaultValue: Int = -1): Int {
    return configManager?.getInt(appReviewDaysDelay, defaultValue) ?: defaultValue
  }

  public fun getAppReviewSecondsDelay(defaultValue: Int = -1): Int {
    return configManager?.getInt(appReviewSecondsDelay, defaultValue) ?: defaultValue
  }

  public fun getGoogleAuthFirstSession(defaultValue: Boolean = false): Boolean {
    return configManager?.getBool(googleAuthFirstSession, defaultValue) ?: defaultValue
  }

  /**
   * Here the fallback is 4, so an absent manager still reports four unless the caller passes
   * another count.
   */
  public fun getGoogleMaxAutoCount(defaultValue: Int = 4): Int {
    return configManager?.getInt(googleMaxAutoCount, defaultValue) ?: defaultValue
  }

  public fun getClientId(defaultValue: String = "0"): String {
    return configManager?.getString(clientId, defaultValue) ?: defaultValue
  }

  public fun getEulaShowEnabled(defaultValue: Boolean = true): Boolean {
    return configManager?.getBool(eulaShowEnabled, defaultValue) ?: defaultValue
  }

  /**
   * Returns the URL stored under the key, not the key name; callers may pass their own default URL
   * instead of DEFAULT_EULA_URL.
   */
  public fun getEulaUrlKey(defaultValue: String = DEFAULT_EULA_URL): String {
    return configManager?.getString(eulaUrlKey, defaultValue) ?: defaultValue
  }

  public fun getEulaAutoAccept(defaultValue: Boolean = false): Boolean {
    return configManager?.getBool(eulaAutoAccept, defaultValue) ?: defaultValue
  }

  public fun getSentryDsn(defaultValue: String): String {
    return configManager?.getString(sentryDsn, defaultValue) ?: defaultValue
  }

  public fun getSentryEnvironment(defaultValue: String): String {
    return configManager?.getString(sentryEnvironment, defaultValue) ?: defaultValue
  }
}
