package com.fensavik.base.internal

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.fensavik.api.ApiManager
import com.fensavik.api.results_listeners.SkinColorsLoadResultListener
import com.fensavik.base.BaseConfig
import com.fensavik.base.interfaces.SkinManagerLoadResultListener
import com.fensavik.base.report.CrashReportManager
import javax.inject.Inject

/**
 * Loads a skin from the CDN folder of the skin (through ApiManager): "colors.json" maps colour
 * names to "#RRGGBB" or "#AARRGGBB", "images.json" maps image names to Base64 PNG/JPEG data.
 * Dialogs ask for the colours and images by name and fall back to their own when the skin lacks one.
 */
class SkinManager @Inject constructor(
    private val context: Context,
    private val baseConfig: BaseConfig,
    private val crashReportManager: CrashReportManager,
    private val apiManager: ApiManager?,
    private val loadResultListener: SkinManagerLoadResultListener?,
) {

    @Volatile
    private var skinColors: Map<String, Color> = emptyMap()

    @Volatile
    private var skinImages: Map<String, ImageBitmap> = emptyMap()

    /**
     * Loads the skin named in config ("app_skin_name").
     */
    fun loadSkin() {
        updateSkin(baseConfig.getAppSkinName())
    }

    /**
     * Loads the named skin; an empty or null name keeps the current skin. The colours and images of
     * the new skin replace the old ones only once both files are loaded.
     */
    fun updateSkin(skinJson: String?) {
        val skinName = skinJson?.trim().orEmpty()
        if (skinName.isEmpty()) {
            loadResultListener?.onSkinLoadResult(Exception("Skin name is empty"))
            return
        }
        val api = apiManager ?: run {
            loadResultListener?.onSkinLoadResult(Exception("ApiManager is null"))
            return
        }
        api.downloadSkinColors(skinName, COLORS_FILE, object : SkinColorsLoadResultListener {
            override fun onSkinLoadResult(map: Map<String, String>?, exception: Exception?) {
                if (map == null) return onFailure(exception)
                val colors = map.mapNotNull { (name, value) ->
                    runCatching { name to Color(android.graphics.Color.parseColor(value.trim())) }.getOrNull()
                }.toMap()
                api.downloadSkinColors(skinName, IMAGES_FILE, object : SkinColorsLoadResultListener {
                    override fun onSkinLoadResult(map: Map<String, String>?, exception: Exception?) {
                        if (map == null) return onFailure(exception)
                        skinImages = map.mapNotNull { (name, value) -> decodeImage(value)?.let { name to it } }.toMap()
                        skinColors = colors
                        Log.d(LOG_TAG, "Skin $skinName loaded: ${colors.size} colours, ${skinImages.size} images")
                        loadResultListener?.onSkinLoadResult(null)
                    }
                })
            }
        })
    }

    fun getSkinColor(name: String): Color? = skinColors[name]

    fun getImageBitmap(name: String): ImageBitmap? = skinImages[name]

    private fun decodeImage(data: String): ImageBitmap? {
        return runCatching {
            val bytes = Base64.decode(data, Base64.DEFAULT)
            val options = BitmapFactory.Options().apply { inTargetDensity = context.resources.displayMetrics.densityDpi }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)?.asImageBitmap()
        }.getOrNull()
    }

    private fun onFailure(exception: Exception?) {
        val error = exception ?: Exception("Skin download failed")
        Log.d(LOG_TAG, "Skin not loaded: ${error.message}")
        crashReportManager.sendLog(LOG_TAG, "Skin not loaded: ${error.message}")
        loadResultListener?.onSkinLoadResult(error)
    }

    companion object {
        private const val LOG_TAG = "101XP BASE"
        private const val COLORS_FILE = "colors.json"
        private const val IMAGES_FILE = "images.json"
    }
}
