/*
 * Checks the install referrer path. The Play Store is installed with a referrer whose utm_source
 * is test, and an observer is added after the base manager is built. That observer gets a single
 * updateProjectId(true), and the source value is stored under referrer_key.
 */
package com.fensavik.base

import com.fensavik.base.observers.ReferrerObserver
import com.fensavik.testing.installPlayStore
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test

class ReferrerTest : BaseTestBase() {

    @Test
    fun installReferrerReachesTheObservers() {
        installPlayStore(app, "utm_source=test&utm_medium=cpc")
        meta()
        config("{}")
        val base = build()
        val updates = CopyOnWriteArrayList<Boolean>()
        base.addReferrerObserver(object : ReferrerObserver {
            override fun updateProjectId(isTestReferrer: Boolean) {
                updates += isTestReferrer
            }
        })

        // The referrer is fetched asynchronously, so an observer added after build still hears the
        // result.
        waitUntil("referrer") { updates.isNotEmpty() }
        assertEquals(listOf(true), updates)
        assertEquals("test", base.storage.loadString("referrer_key"))
    }
}
