/*
 * Static one-line helpers build platform objects (a notification channel, a media session), cast
 * untyped values to window-insets-animation or back-callback listener types, read a dialog's
 * back-invoked dispatcher, and set a configuration's color mode or a window's display-cutout
 * layout mode. None holds state, so they can be called in any order.
 */
package androidx.activity

import android.app.NotificationChannel
import android.content.Context
import android.content.res.Configuration
import android.media.session.MediaSession
import android.os.Bundle
import android.view.WindowInsetsAnimationControlListener
import android.view.WindowManager
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

object `ComponentDialog$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(s: String?, sequence: CharSequence?, i: Int): NotificationChannel {
        return NotificationChannel(s, sequence, i)
    }

    @JvmStatic
    fun m(context: Context?, s: String?, bundle: Bundle?): MediaSession {
        return MediaSession(context, s, bundle)
    }

    @JvmStatic
    fun m(o: Any?): WindowInsetsAnimationControlListener? {
        // A null argument comes back as null, and a non-null value of another type throws
        // ClassCastException.
        return o as WindowInsetsAnimationControlListener?
    }

    @JvmStatic
    fun m_3(o: Any?): OnBackInvokedCallback? {
        return o as OnBackInvokedCallback?
    }

    @JvmStatic
    fun m(dialog: ComponentDialog): OnBackInvokedDispatcher {
        return dialog.onBackInvokedDispatcher
    }

    @JvmStatic
    fun m(configuration: Configuration, colorMode: Int) {
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun m(params: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }
}
