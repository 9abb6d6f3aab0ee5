/*
 * Reports messages, exceptions and events with extras to Sentry, and attaches an account as the
 * Sentry user. Whether it is enabled is decided once at construction, from a non-empty DSN, and
 * every public method returns early when it is disabled. initialize has to run before the other
 * calls so the SDK is set up with the DSN, the optional environment and its automatic collection
 * switched off.
 */
package com.fensavik.base.analytics

import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.fensavik.api.internal.dto.Account
import com.fensavik.base.BaseConfig
import com.fensavik.base.Storage
import com.fensavik.base.internal.StoreType
import com.fensavik.utils.UtilsManager

import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.Message
import io.sentry.protocol.User

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsSentry @Inject constructor(
        private val activity: AppCompatActivity,
        private val storage: Storage,
        private val utilsManager: UtilsManager,
        private val baseConfig: BaseConfig,
        private val storeType: StoreType
) {
    private val eventMap: MutableMap<String, String> = mutableMapOf()
    private var environment: String? = null
    private var isEnabled: Boolean = false

    init {
        // isEnabled is set only here, so an empty configured DSN disables this instance for its
        // whole lifetime.
        isEnabled = baseConfig.getSentryDsn("").isNotEmpty()
        environment = baseConfig.getSentryEnvironment("")
    }

    fun initialize() {
        if(isEnabled) {
            // The DSN is read again; an empty value becomes null and skips SDK setup.
            val sentryDsn = baseConfig.getSentryDsn("").let { if (it.isNotEmpty()) it else null }
            if (sentryDsn != null) {
                Log.d(TAG, "AnalyticsSentry initialize dsn:$sentryDsn")
                SentryAndroid.init(activity) { options ->
                    options.dsn = sentryDsn
                    // An empty environment is ignored, so the SDK's own default environment
                    // applies.
                    environment?.let { if (it.isNotEmpty()) it else null }
                            ?.let { options.environment = it }

                    // OFF ALL DEFAULT BREADCRUMBS
                    options.setEnableUncaughtExceptionHandler(false)
                    options.isEnableAutoSessionTracking = false
                    options.isEnableActivityLifecycleBreadcrumbs = false
                    options.isEnableAppComponentBreadcrumbs = false
                    options.isEnableSystemEventBreadcrumbs = false
                    options.isEnableNdk = false
                    options.isAnrEnabled = false

                    // ENABLE STACKTRACE
                    options.isAttachStacktrace = true
                }
            }
        }


    }

    fun setAccount(accountValue: Account?) {
        if(!isEnabled) return

        // A null account clears the scope user; otherwise the user id is user_game_id as a string
        // and the username is display_name.
        Sentry.configureScope { scope ->
            accountValue?.let {
                scope.user = User().apply {
                    id = it.user_game_id.toString()
                    username = it.display_name
                }
            } ?: run {
                scope.user = null
            }
        }
    }

    fun track(event: String) {
        if(!isEnabled) return

        Log.d(TAG, "Tracking from AnalyticsSentry event")
        Sentry.captureMessage(event)
    }

    fun track(throwable: Throwable) {
        if(!isEnabled) return

        Log.d(TAG, "Tracking from AnalyticsSentry throwable")
        Sentry.captureException(throwable)
    }

    fun track(event: String, eventValues: Map<Any, Any?>?) {
        if(!isEnabled) return

        val event = SentryEvent().apply {
            message = Message().apply {
                message = event
            }

            eventValues?.let {
                eventValues.forEach {
                    // Keys and values are stringified, so a null value is sent as the text "null".
                    setExtra(it.key.toString(), it.value.toString())
                }
            }
        }

        Log.d(TAG, "Tracking from AnalyticsSentry event-eventValues")
        Sentry.captureEvent(event)
    }

    companion object {
        private const val TAG: String = "101XP BASE"
        const val ANALYTICS_TYPE = "Sentry"
    }
}
