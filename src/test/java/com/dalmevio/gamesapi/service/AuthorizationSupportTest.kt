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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Stands in for the external auth app's service: it answers the auth data of its signed-in user. */
class StandInAuthService : Service() {
    override fun onBind(intent: Intent): IBinder = object : IAuthService.Stub() {
        override fun getAuth() = "user=alice;session=s-42"
    }
}

@RunWith(RobolectricTestRunner::class)
class AuthorizationSupportTest {

    @Test
    fun getAuthReturnsTheAuthServiceAnswer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = ComponentName("com.dalmevio.skychat", StandInAuthService::class.java.name)
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(IAuthService::class.java.name))
        val binder = Robolectric.setupService(StandInAuthService::class.java).onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)

        var answer: String? = "no answer"
        AuthorizationSupport.getInstance().getAuth(app) { answer = it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("user=alice;session=s-42", answer)
    }
}
