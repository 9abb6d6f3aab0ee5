/*
 * Makes the Play Store look installed to Robolectric and binds its install-referrer service to an
 * in-process stub, so an install-referrer client in the test gets the given referrer with fixed
 * click and install times.
 */
package com.fensavik.testing

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.robolectric.Shadows.shadowOf

/** The Play Store of the device, with its install-referrer service answering [referrer]. */
fun installPlayStore(app: Application, referrer: String) {
    val store = "com.android.vending"
    val service = ComponentName(store, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = store
        longVersionCode = 90_000_000
        applicationInfo = ApplicationInfo().apply { packageName = store }
        services = arrayOf(ServiceInfo().apply { packageName = store; name = service.className; applicationInfo = ApplicationInfo().apply { packageName = store } })
    })
    val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service)
    // Any bindService with this intent and component gets the stub as its binder, answered in the
    // test's own process.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, service, object : IGetInstallReferrerService.Stub() {
        // c gives every request the same answer and ignores the request Bundle.
        override fun c(request: Bundle): Bundle = Bundle().apply {
            putString("install_referrer", referrer)
            putLong("referrer_click_timestamp_seconds", 1_700_000_000)
            // Install begin comes 100 seconds after the click.
            putLong("install_begin_timestamp_seconds", 1_700_000_100)
        }
    })
}
