/*
 * Holds the state and helpers for the authorize dialog: listeners, managers, guest flags and a
 * Compose-observable map of which social network types are enabled. createEnableMap seeds every
 * type as false. checkEnableMap then asks SocialNetworkManager for each type's real status, and
 * checkEnabledSN returns true when none of seven listed types is enabled. The modifier builders
 * give composables shared button styling. The social modifier sends the clicked type to
 * authorizeActionsListener and then calls dismissDialog.
 */
package com.fensavik.authorize.dialogs.view_models

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import com.fensavik.authorize.AuthorizeListener
import com.fensavik.authorize.account.AccountManager
import com.fensavik.authorize.dialogs.DialogsUtils
import com.fensavik.authorize.dialogs.actions_listener.AuthorizeActionsListener
import com.fensavik.authorize.social_networks.SocialNetworkManager
import com.fensavik.authorize.social_networks.utils.Platform101XPSNType
import com.fensavik.authorize.token.TokenManager
import com.fensavik.base.Storage
import com.fensavik.base.internal.StoreType

/**
 * ViewModel of the authorize dialog
 *
 * STEPS:
 * 1) Fill class Variables(dialogsUtils, authorizeListener, etc.)
 */
internal class AuthorizeViewModel : ViewModel() {
    var authorizeListener: AuthorizeListener? = null
    var authorizeActionsListener: AuthorizeActionsListener? = null
    var isLoggedAsGuest = false
    var asGuestEnabled = false
    /**
     * The empty default makes calls that come before anything assigns a dismiss action do nothing.
     */
    var dismissDialog: () -> Unit = { }
    //Shared Helper
    var storage: Storage? = null
    //Managers Helpers
    var accountManager: AccountManager? = null
    var tokenManager: TokenManager? = null
    var storeType = StoreType.GOOGLE_PLAY
    var socialNetworkManager: SocialNetworkManager? = null
    /**
     * A snapshot map, so composables that read entries recompose when checkEnableMap changes them.
     */
    val socialEnabledMap: SnapshotStateMap<Platform101XPSNType, Boolean> = mutableStateMapOf<Platform101XPSNType, Boolean>()
    //Utils
    var dialogsUtils: DialogsUtils? = null

    /**
     * Held in MutableState so that changing the value recomposes any composable that reads it.
     */
    var showGuestDescription: MutableState<Boolean> = mutableStateOf(false)


    fun createEnableMap(){
        // Writes false for every enum value, so each key exists before the real status is known.
        Platform101XPSNType.values().map {
            socialEnabledMap[it] = false
        }
    }

    fun checkEnableMap() {
        // With no socialNetworkManager the map keeps its previous values, for example all false
        // after createEnableMap.
        socialNetworkManager?.let { snUtils ->
            Platform101XPSNType.values().map {
                socialEnabledMap[it] = snUtils.isEnabled(it)
            }
        }

    }

    fun checkEnabledSN() : Boolean {
        // A missing key reads as null, which counts as not enabled. Example: if only GOOGLE maps
        // to true, this returns false; if all seven are false or absent, it returns true.
        return socialEnabledMap[Platform101XPSNType.VK] != true
                && socialEnabledMap[Platform101XPSNType.OK] != true
                && socialEnabledMap[Platform101XPSNType.GOOGLE] != true
                && socialEnabledMap[Platform101XPSNType.AMAZON] != true
                && socialEnabledMap[Platform101XPSNType.SAMSUNG] != true
                && socialEnabledMap[Platform101XPSNType.HUAWEI] != true
                && socialEnabledMap[Platform101XPSNType.YANDEX] != true
    }

    /**
     * Padding comes before background, so the 15dp horizontal and 6dp vertical margin stays
     * outside the rounded 6dp fill.
     */
    fun getBigButtonModifier(brush: Brush): Modifier {
        return Modifier
            .padding(15.dp, 6.dp, 15.dp, 6.dp)
            .fillMaxWidth()
            .background(brush = brush, shape = RoundedCornerShape(6.dp))
    }

    /**
     * Each click first passes snType to the actions listener and then dismisses the dialog. If no
     * listener is set, the click only dismisses.
     */
    fun getSocialButtonModifier(spotColor: Color, snType: Platform101XPSNType): Modifier {
        return Modifier
            .padding(2.dp, 0.dp, 2.dp, 0.dp)
            .wrapContentSize()
            .shadow(4.dp, spotColor = spotColor)
            .clickable(enabled = true, onClick = {
                authorizeActionsListener?.onAuthorizeClick(snType)
                dismissDialog()
            })
    }
}
