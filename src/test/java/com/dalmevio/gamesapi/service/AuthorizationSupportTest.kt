package com.dalmevio.gamesapi.service

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dalmevio.skychat.services.IAuthService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Stands in for the external auth app's service: it answers the auth data of its signed-in user, if any. */
class StandInAuthService : Service() {
    /**
     * Each bind returns a new stub whose getAuth reads signedIn at call time, so a test can change
     * the answer beforehand.
     */
    override fun onBind(intent: Intent): IBinder = object : IAuthService.Stub() {
        override fun getAuth() = signedIn
    }

    companion object {
        /**
         * Shared across tests and not reset between them, so each test sets it first.
         */
        var signedIn: String? = "user=alice;session=s-42"
    }
}

@RunWith(RobolectricTestRunner::class)
class AuthorizationSupportTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The answer getAuth reports once the auth app's service has been bound. */
    private fun getAuth(): String? {
        val component = ComponentName("com.dalmevio.skychat", StandInAuthService::class.java.name)
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        // The filter lets an intent whose action is the interface name resolve to this component.
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(IAuthService::class.java.name))
        val binder = Robolectric.setupService(StandInAuthService::class.java).onBind(Intent())
        // Robolectric hands this binder to any bindService for the component, so no real
        // connection is made.
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)

        // The sentinel differs from both expected results, so a callback that never runs fails
        // either test.
        var answer: String? = "no answer"
        AuthorizationSupport.getInstance().getAuth(app) { answer = it }
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    @Test
    fun getAuthReturnsTheAuthServiceAnswer() {
        StandInAuthService.signedIn = "user=alice;session=s-42"
        assertEquals("user=alice;session=s-42", getAuth())
    }

    @Test
    fun getAuthReportsNoneWhenNoOneIsSignedInThere() {
        StandInAuthService.signedIn = null
        assertNull(getAuth())
        // and the service is let go
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
    }
}
