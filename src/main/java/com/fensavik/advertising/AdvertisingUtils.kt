/*
 * Runs the consent flow for ads, forwards activity lifecycle events to ad components, and turns
 * the configured banner position into a Gravity value. The current activity starts as the injected
 * one and is then replaced by the lifecycle callbacks, so consent and ad calls use the latest
 * started or resumed activity. Components subscribe through addAdvertisingActivityEventListener to
 * receive start, resume and pause. checkUMP requests a consent info update, then loadForm loads
 * the form and shows it while consent is REQUIRED, and the caller's action runs once that flow
 * ends. The status flag lets later checks skip the request until reset.
 */
package com.fensavik.advertising

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.fensavik.advertising.interfaces.AdvertisingActivityEvent
import com.fensavik.utils.UtilsManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance per component graph; it owns the consent state and the lifecycle hook for that
 * graph, while it is the latest one built.
 */
@Singleton
class AdvertisingUtils @Inject constructor(
    var activity: Activity,
    private val advertisingConfig: AdvertisingConfig,
    private val utilsManager: UtilsManager
) {
    /**
     * Assigned in loadForm's success callback before it is shown, and never read before that.
     */
    private lateinit var consentForm: ConsentForm
    /**
     * Becomes true only when a freshly loaded form finds consent already OBTAINED. reset clears
     * it.
     */
    private var status = false
    /**
     * Bound to the activity given at construction, and not renewed when the activity changes.
     */
    private var consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(activity)
    private val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks
    /**
     * Listeners are kept in the order they were added. Duplicates are allowed and none are ever
     * removed.
     */
    private val mapAdvertisingActivityEvent: MutableList<AdvertisingActivityEvent>

    init {
        // Tracks the current activity and forwards lifecycle events to registered listeners.
        activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            // Replacing the activity here makes later consent requests and form display use the
            // foreground activity.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                this@AdvertisingUtils.activity = activity
            }

            override fun onActivityStarted(activity: Activity) {
                this@AdvertisingUtils.activity = activity
                for (advertisingActivityEvent in mapAdvertisingActivityEvent) {
                    advertisingActivityEvent.onStart()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                this@AdvertisingUtils.activity = activity
                for (advertisingActivityEvent in mapAdvertisingActivityEvent) {
                    advertisingActivityEvent.onResume()
                }
            }

            // Stop, save-state and destroy events are not forwarded to listeners.
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {
                for (advertisingActivityEvent in mapAdvertisingActivityEvent) {
                    advertisingActivityEvent.onPause()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        // The list is created before the callbacks are registered, so no event can reach an
        // uninitialized list.
        mapAdvertisingActivityEvent = ArrayList()
        // A new build takes the place of the one before, whose components get no more events.
        registeredCallbacks?.let { this.activity.application.unregisterActivityLifecycleCallbacks(it) }
        registeredCallbacks = activityLifecycleCallbacks
        this.activity.application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    private companion object {
        /**
         * Shared across all instances. It holds the callbacks registered last, so the next
         * instance can unregister them.
         */
        var registeredCallbacks: Application.ActivityLifecycleCallbacks? = null
    }

    fun addAdvertisingActivityEventListener(listener: AdvertisingActivityEvent) {
        mapAdvertisingActivityEvent.add(listener)
    }

    fun checkUMP(actionCallBack: () -> Unit) {
        // Once consent has been seen as OBTAINED, the action runs at once with no network request.
        if (status) {
            actionCallBack.invoke()
            return
        }

        val params: ConsentRequestParameters.Builder =
            ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)

        // Debug settings apply only when the config enables test devices, and they mark this
        // device's hashed id as a test device.
        if (advertisingConfig.getTestDeviceIdsEnabled()) {

            val debugSettings = ConsentDebugSettings
                .Builder(activity)
                .addTestDeviceHashedId(utilsManager.getDeviceHashedId())

            val debugGeography = advertisingConfig.getAdmobDebugGeography()

            // An empty value, or one matching none of the three constants, leaves UMP's own
            // geography in effect.
            if (debugGeography.length > 0) {

                if (debugGeography == AdvertisingConfig.debugGeographyDisabled)
                    debugSettings.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED)
                else if (debugGeography == AdvertisingConfig.debugGeographyEea)
                    debugSettings.setDebugGeography(
                        ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                    )
                else if (debugGeography == AdvertisingConfig.debugGeographyNotEea)
                    debugSettings.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA)

            }

            params.setConsentDebugSettings(debugSettings.build())
        }

        val _return = params.build()

        // If the update fails, the action still runs, so ads are not held back by consent errors.
        consentInformation.requestConsentInfoUpdate(
            activity,
            _return,
            {
                loadForm(actionCallBack)
            },
            { e ->
                actionCallBack.invoke()
            })

    }

    fun reset() {
        // Clears the UMP data and the remembered answer, so the next checkUMP asks UMP again.
        consentInformation.reset();
        status = false
    }

    private fun loadForm(actionCallBack: () -> Unit) {
        UserMessagingPlatform.loadConsentForm(
            activity,
            { consentForm ->
                Log.d(
                    "101XP ADVERTISING",
                    "AdvertisingUtils loadForm OnConsentFormLoadSuccessListener check:" + consentInformation.consentStatus
                )
                this.consentForm = consentForm
                // REQUIRED shows the form, OBTAINED records the answer, and any other status lets
                // the action run unchanged.
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {

                    this.consentForm.show(
                        activity,
                        { formError ->
                            if (formError != null || consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                                actionCallBack.invoke()
                            } else {
                                loadForm(actionCallBack)
                            }
                        })

                } else if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                    status = true
                    actionCallBack.invoke()
                } else {
                    // NOT_REQUIRED or UNKNOWN: nothing to ask, the ads go on.
                    actionCallBack.invoke()
                }
            },
            { e ->
                Log.d(
                    "101XP ADVERTISING",
                    "AdvertisingUtils loadForm OnConsentFormLoadFailureListener"
                )
                // A form that fails to load still lets the action run.
                actionCallBack.invoke()
            })
    }

    /** Where the banner sits on the screen, from the config. */
    fun getBannerGravity(): Int {
        // Values that match no constant fall back to TOP vertically and CENTER_HORIZONTAL
        // horizontally.
        val vertical = when (advertisingConfig.getBannerAdPositionVertical()) {
            AdvertisingConfig.verticalPosBottom -> Gravity.BOTTOM
            AdvertisingConfig.verticalPosMiddle -> Gravity.CENTER_VERTICAL
            else -> Gravity.TOP
        }
        val horizontal = when (advertisingConfig.getBannerAdPositionHorizontal()) {
            AdvertisingConfig.horizontalPosLeft -> Gravity.LEFT
            AdvertisingConfig.horizontalPosRight -> Gravity.RIGHT
            else -> Gravity.CENTER_HORIZONTAL
        }
        // The vertical and horizontal flags occupy separate bits, so OR joins them. For example, a
        // config of bottom plus an unknown horizontal value gives Gravity.BOTTOM or
        // Gravity.CENTER_HORIZONTAL.
        return vertical or horizontal
    }
}
