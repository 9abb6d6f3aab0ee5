/*
 * Wraps an application Context to read device and app facts on demand: identifiers, locale, model,
 * OS release, manifest meta-data, a signing-certificate digest, density conversion, network state
 * and base64 text. Every property is a getter recomputed on each read, so nothing is cached and
 * the class keeps no state beyond the context. The hashing and lookup helpers catch their own
 * exceptions and return an empty string or null instead of throwing. deviceHashedId feeds deviceId
 * through the private md5 helper, fingerprint feeds the first signer certificate through
 * signatureToString, and decodeBase64 calls tryDecodeBase64 up to twice.
 */
package com.fensavik.utils.internal

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.util.Base64
import android.util.Log
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/**
 * Access to user and device data
 */
class UtilsData(
    private val appContext: Context,
) {

    /**
     * Get current device id
     */
    val deviceId: String
        get() = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Uppercased 32-character hex MD5 of deviceId, or an empty string when md5 fails.
     */
    val deviceHashedId: String
        get() = md5(deviceId).uppercase()

    /**
     * A new random UUID is generated on every read, so callers must store it themselves to reuse
     * one value.
     */
    val uniqueId: String
        get() = UUID.randomUUID().toString()

    /**
     * Reads one manifest meta-data entry for the given context's package. It returns null when the
     * key is absent, metaData is null, or the lookup throws. API 33 and above use the flags
     * overload.
     */
    fun getManifestPlaceholder(context: Context, key: String): Any? {
        return runCatching {
            val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            }
            @Suppress("DEPRECATION")
            applicationInfo.metaData?.get(key)
        }.getOrNull()
    }

    /**
     * Get current device locale
     */
    val locale: String
        get() = Locale.getDefault().language

    /**
     * Hash MD5
     */
    private fun md5(value: String): String = runCatching {
        val md5 = StringBuffer()
        val md: MessageDigest = MessageDigest.getInstance("MD5")
        md.update(value.toByteArray())
        val byteData = md.digest()
        // Adding 0x100 forces a three-digit hex result and substring(1) drops its leading 1, so
        // each byte keeps two digits. For example, byte 0x0A gives 10+256=266, which is "10a" and
        // becomes "0a". The output is lowercase here.
        for (element in byteData) md5.append(Integer.toString((element.toInt() and 0xff) + 0x100, 16).substring(1))
        md5.toString()
    }.getOrElse { e ->
        Log.d("101XP UTILS", "UtilsData md5 e:${e.message}")
        ""
    }

    /**
     * Generate application fingerprint
     */
    val fingerprint: String
        get() {
            // Stays empty if the package lookup or hashing throws, or if no signer certificate is
            // found.
            var signature = ""

            @Suppress("DEPRECATION")
            runCatching {
                val packageInfo = appContext.packageManager.getPackageInfo(
                    appContext.packageName,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        PackageManager.GET_SIGNING_CERTIFICATES
                    } else {
                        PackageManager.GET_SIGNATURES
                    }
                )
                // Only the first signer is hashed. API 28 and above read it from signingInfo's
                // apkContentsSigners; earlier versions use the signatures array.
                val certRaw = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.signingInfo?.apkContentsSigners?.get(0)?.toByteArray()
                } else {
                    packageInfo.signatures?.get(0)?.toByteArray()
                }
                signature = certRaw?.let { signatureToString(it) } ?: ""
            }
            return signature
        }

    /**
     * Convert certificate to hash string
     */
    private fun signatureToString(certRaw: ByteArray): String = runCatching {
        // SHA-1 yields 20 bytes, which become 40 uppercase hex characters.
        val md = MessageDigest.getInstance("SHA1")
        val publicKey = md.digest(certRaw)
        val hexString = StringBuilder()
        for (aPublicKey in publicKey) {
            // Two digits a byte: zero-padded, so bytes below 0x10 keep their leading zero.
            val appendString = String.format("%02X", aPublicKey)
            hexString.append(appendString.replace("\\s".toRegex(), ""))
        }
        hexString.toString().uppercase()
    }.getOrDefault("")

    /**
     * Convert dpi to pixels
     *
     * @param dpi dpi value to convert
     *
     * @return pixel value of provided dpi
     */
    fun dpiToPixel(dpi: Int): Int {
        val displayMetrics = appContext.resources.displayMetrics
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5+0.5=28.0, so the result is 28.
        return (dpi * displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Check network connection availability
     *
     * @return Boolean, true - connected, false - disconnected
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities for it, the device counts as disconnected.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        // Only Wi-Fi, cellular, ethernet and Bluetooth transports count; any other transport gives
        // false.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }

    /**
     * Get current device name
     */
    val deviceName: String
        get() = Build.MODEL

    /**
     * Get current OS version
     */
    val versionOS: String
        get() = Build.VERSION.RELEASE

    /**
     * Decodes base64 text, retrying without trailing '=' padding; returns an empty string on failure.
     */
    fun decodeBase64(text: String): String {
        var result = tryDecodeBase64(text)
        // Retries only when both parsers failed and the text ends with '='. All trailing '=' are
        // removed, so "YQ==" becomes "YQ".
        if (result == null && text.endsWith('=')) {
            val trimEndText = text.trimEnd('=')
            result = tryDecodeBase64(trimEndText)
        }
        return result ?: ""
    }

    /**
     * - Parses a String representation of a base 64 encoded into a byte array.
     * - fallback to Base64.URL_SAFE parser if standard fails.
     */
    private fun tryDecodeBase64(text: String): String? {
        try {
            // Standard alphabet without line breaks. Kotlin's String(ByteArray) reads the decoded
            // bytes as UTF-8.
            val data = Base64.decode(text, Base64.NO_WRAP) // first try standard parser
            return String(data)
        } catch (e: Throwable) {
            Log.i("101XP UTILS", "Parse base64 standard failed $e")

            try {
                // The URL-safe alphabet uses '-' and '_' in place of '+' and '/'. A null return
                // here is what lets decodeBase64 attempt its padding-trimmed retry.
                val data = Base64.decode(text, Base64.URL_SAFE or Base64.NO_WRAP) // try url safe parser if standard fails
                return String(data)
            } catch (urlException: Throwable) {
                Log.i("101XP UTILS", "Parse base64 url safe failed $urlException")
                return null
            }
        }
    }
}
