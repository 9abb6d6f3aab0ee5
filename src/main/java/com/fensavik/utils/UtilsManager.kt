/*
 * Wraps a UtilsData built from the application context and adds helpers on top of it: opening
 * urls, the clipboard, running work on the main thread or in coroutines, and typed reads of
 * manifest meta-data. The activity starts as the constructor's context when that is an
 * AppCompatActivity, and onUpdateActivity replaces it. Only openUrl uses it.
 */
package com.fensavik.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.fensavik.utils.interfaces.UtilsUpdateActivity
import com.fensavik.utils.internal.UtilsData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Device data, meta-data and UI helpers shared by all modules.
 */
class UtilsManager(context: Context) : UtilsUpdateActivity {

    private val appContext: Context = context.applicationContext
    private val utilsData = UtilsData(appContext)
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob())
    private var activity: AppCompatActivity? = context as? AppCompatActivity

    override fun onUpdateActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    val deviceId: String
        get() = utilsData.deviceId

    val deviceName: String
        get() = utilsData.deviceName

    val versionOS: String
        get() = utilsData.versionOS

    val locale: String
        get() = utilsData.locale

    fun getFingerprint(): String = utilsData.fingerprint

    fun getDeviceHashedId(): String = utilsData.deviceHashedId

    fun isNetworkAvailable(): Boolean = utilsData.isNetworkAvailable()

    fun getManifestPlaceholder(context: Context, key: String): Any? = utilsData.getManifestPlaceholder(context, key)

    /**
     * Opens the url in a browser, from the current activity when there is one.
     */
    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The field is read once, so the null check and the start call use the same activity even
        // if onUpdateActivity swaps it meanwhile.
        val starter = activity
        // Any failure, such as no app handling the url, is only logged.
        runCatching {
            if (starter != null) {
                starter.startActivity(intent)
            } else {
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }.onFailure { Log.d(LOG_TAG, "openUrl e:${it.message}") }
    }

    fun setClipboard(text: String) {
        val clipboard = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text serves as both the clip's label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    fun launchOnUiThread(block: () -> Unit) {
        // On the main thread the block runs at once, before this returns. From any other thread it
        // is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    fun launchCoroutineUI(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Main, block = block)

    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.IO, block = block)

    fun getMetaBoolean(key: String, defValue: Boolean): Boolean = meta(key) as? Boolean ?: defValue

    /**
     * Each getMeta falls back to defValue when the key is missing or the value has the wrong type.
     * The number getters accept any Number, so a stored 3 gives 3L or 3.0. getMetaString takes any
     * non-null value, so true gives "true".
     */
    fun getMetaString(key: String, defValue: String): String = meta(key)?.toString() ?: defValue

    fun getMetaInt(key: String, defValue: Int): Int = (meta(key) as? Number)?.toInt() ?: defValue

    fun getMetaLong(key: String, defValue: Long): Long = (meta(key) as? Number)?.toLong() ?: defValue

    fun getMetaDouble(key: String, defValue: Double): Double = (meta(key) as? Number)?.toDouble() ?: defValue

    private fun meta(key: String): Any? = utilsData.getManifestPlaceholder(appContext, key)

    companion object {
        private const val LOG_TAG = "101XP UTILS"
    }
}
