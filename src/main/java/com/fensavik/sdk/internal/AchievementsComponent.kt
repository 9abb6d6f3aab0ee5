package com.fensavik.sdk.internal

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.fensavik.base.internal.InternalConfig
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/**
 * Achievements of the signed-in player: counts the play time of the sessions between start() (on
 * sign-in) and stop() (on logout), when the config turns achievements on ("achievements_on").
 * A Google account handed in is the one the achievements are kept for.
 */
class AchievementsComponent(context: Context, private val internalConfig: InternalConfig) {

    private var enabled = false
    private var startedAt = -1L
    private var playedTime = 0L
    private var googleAccount: GoogleSignInAccount? = null

    init {
        Log.d(LOG_TAG, "Achievements for ${context.packageName}")
        updateConfigData()
    }

    fun updateConfigData() {
        enabled = internalConfig.configManager?.getBool(ACHIEVEMENTS_ON, false) ?: false
    }

    fun start() {
        if (enabled && startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime()
        }
    }

    fun stop() {
        if (startedAt >= 0) {
            playedTime += SystemClock.elapsedRealtime() - startedAt
            startedAt = -1
        }
    }

    /**
     * Play time in ms, the running session included.
     */
    fun getTime(): Long = playedTime + if (startedAt >= 0) SystemClock.elapsedRealtime() - startedAt else 0

    fun setGoogleApiClient(account: GoogleSignInAccount) {
        googleAccount = account
    }

    companion object {
        private const val LOG_TAG = "101XP SDK"
        private const val ACHIEVEMENTS_ON = "achievements_on"
    }
}
