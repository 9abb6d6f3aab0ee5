package com.fensavik.testing

import android.os.Looper
import com.fensavik.stub.BackendStub
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, started per test class, and a wait on the main looper for its answers. */
abstract class BackendStubTestBase {
    companion object {
        lateinit var server: BackendStub

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendStub.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.nanoTime() + 30_000_000_000L
        while (!condition() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        check(condition()) { "timed out waiting for $what" }
    }
}
