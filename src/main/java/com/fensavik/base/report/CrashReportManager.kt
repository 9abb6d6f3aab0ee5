package com.fensavik.base.report

import android.content.Context
import com.fensavik.utils.UtilsManager
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.protocol.User
import javax.inject.Inject

/**
 * Crash reports and logs through Sentry, which AnalyticsSentry starts when config has a
 * "sentry_dsn" (without it every call is a no-op). "crashlytics_enabled" switches reports on or
 * off; "firebase_crashlytics_collection_enabled" also reports uncaught exceptions. Logs are kept as
 * breadcrumbs, so they travel with the next report.
 */
class CrashReportManager @Inject constructor(
    context: Context,
    private val reportConfig: ReportConfig,
    private val utilsManager: UtilsManager,
) {

    private var identity: User? = null

    private val isEnabled: Boolean
        get() = reportConfig.getCrashlyticsEnabled()

    /**
     * Reports name this device unless an account was set on Sentry's scope.
     */
    fun setUserIdentity() {
        identity = User().apply { id = utilsManager.deviceId }
        if (isEnabled && reportConfig.getFirebaseCrashlyticsEnabled()) {
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                sendExceptionReport(throwable)
                Sentry.flush(FLUSH_TIMEOUT_MS)
                previous?.uncaughtException(thread, throwable)
            }
        }
    }

    fun sendExceptionReport(exception: Throwable) {
        if (!isEnabled) return
        Sentry.captureException(exception) { scope ->
            if (scope.user == null) scope.user = identity
        }
    }

    fun sendLog(tag: String, message: String?) {
        if (!isEnabled) return
        Sentry.addBreadcrumb(Breadcrumb().apply {
            category = tag
            this.message = message
            level = SentryLevel.INFO
        })
    }

    companion object {
        private const val FLUSH_TIMEOUT_MS = 2000L
    }
}
