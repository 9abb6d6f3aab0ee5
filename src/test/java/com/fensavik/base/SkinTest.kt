/*
 * Checks that the skin named by app_skin_name is fetched from the server: colors.json maps names
 * to #AARRGGBB strings and images.json maps names to base64 PNGs. loadSkin reports through
 * skinResults, with null meaning success. The skin manager then answers color and bitmap lookups,
 * and a failed later update keeps the loaded skin.
 */
package com.fensavik.base

import android.graphics.Bitmap
import android.util.Base64
import androidx.compose.ui.graphics.Color
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SkinTest : BaseTestBase() {

    @Test
    fun skinNamedInConfigIsLoadedFromTheCdn() {
        val skinUrl = "https://live.ru.mobilesdk.cdn.gameplatform.example/ui/winter/uirate_android/"
        server.putFile(skinUrl + "colors.json", """{"text_headline": "#FF112233", "button_text": "#80FFFFFF"}""".toByteArray())
        // A 4 by 2 bitmap, so a width of 4 proves the image was decoded from the base64 text.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        server.putFile(skinUrl + "images.json", """{"p101xp_rating_star_active": "${Base64.encodeToString(png, Base64.NO_WRAP)}"}""".toByteArray())
        meta()
        config("""{"app_skin_name": "winter"}""")
        val base = build()
        waitUntil("config download") { configResults.isNotEmpty() }

        base.loadSkin()
        waitUntil("skin") { skinResults.isNotEmpty() }
        assertNull(skinResults.single())
        val skin = base.skinManager
        // The alpha byte comes first: "#FF112233" gives opaque Color(0xFF112233), and "#80FFFFFF"
        // gives half-transparent white.
        assertEquals(Color(0xFF112233), skin.getSkinColor("text_headline"))
        assertEquals(Color(0x80FFFFFF), skin.getSkinColor("button_text"))
        assertEquals(4, skin.getImageBitmap("p101xp_rating_star_active")?.width)
        // A name missing from colors.json yields null, not a default color.
        assertNull(skin.getSkinColor("feedback_link"))

        // a skin the CDN lacks leaves the loaded one in place
        base.updateSkin("summer")
        waitUntil("second skin result") { skinResults.size == 2 }
        assertEquals(Color(0xFF112233), skin.getSkinColor("text_headline"))
    }
}
