package com.fensavik.api

import com.fensavik.api.internal.ApiParameters
import com.fensavik.api.internal.di.ApiModule
import com.fensavik.api.internal.di.DaggerApiComponent
import com.fensavik.api.internal.executors.AnalyticsExecutor
import com.fensavik.api.internal.executors.AuthExecutor
import com.fensavik.api.internal.executors.BillingExecutor
import com.fensavik.api.internal.executors.ConfigDownloader
import com.fensavik.api.internal.executors.DataExecutor
import com.fensavik.api.internal.executors.SkinColorsExecutor
import com.fensavik.api.results_listeners.AccountResultListener
import com.fensavik.api.results_listeners.AnalyticsResultListener
import com.fensavik.api.results_listeners.AuthorizeResultListener
import com.fensavik.api.results_listeners.CheckPurchaseResultListener
import com.fensavik.api.results_listeners.CheckTokenResultListener
import com.fensavik.api.results_listeners.ConfigDownloadListener
import com.fensavik.api.results_listeners.DeleteAccountResultListener
import com.fensavik.api.results_listeners.DeleteCharacterResultListener
import com.fensavik.api.results_listeners.FlashTokenResultListener
import com.fensavik.api.results_listeners.GeoDataResultListener
import com.fensavik.api.results_listeners.InternalOrderCheckPurchaseResultListener
import com.fensavik.api.results_listeners.InternalOrderGetTokenForPurchaseResultListener
import com.fensavik.api.results_listeners.InternalOrderSendTokenPurchaseResultListener
import com.fensavik.api.results_listeners.LogoutResultListener
import com.fensavik.api.results_listeners.SendUserLogResultListener
import com.fensavik.api.results_listeners.SkinColorsLoadResultListener
import com.fensavik.api.results_listeners.StoreItemsResultListener
import com.fensavik.api.results_listeners.SubmitResultListener

import javax.inject.Inject

/**
 * Facade over the executors. Each request method forwards its arguments unchanged to one executor,
 * and its result comes back through the listener passed in, not as a return value. The setters
 * below write into the shared ApiParameters that those executors are built with.
 */
@Suppress("unused")
class ApiManager @Inject internal constructor(
    private val parameters: ApiParameters,
    private val configDownloader: ConfigDownloader,
    private val authExecutor: AuthExecutor,
    private val analyticsExecutor: AnalyticsExecutor,
    private val billingExecutor: BillingExecutor,
    private val dataExecutor: DataExecutor,
    private val skinColorsExecutor: SkinColorsExecutor
) {

    /**
     * Unlike the flag setters, locale and device id are forwarded on every call, even when the
     * value is unchanged.
     */
    fun setLocale(locale: String) {
        parameters.locale = locale
    }

    /**
     * A null clientId is ignored rather than stored, so whatever client id was set before stays in
     * effect.
     */
    fun setClientId(clientId: String?) {
        if (clientId != null) {
            parameters.clientId = clientId
        }
    }

    fun setDeviceId(deviceId: String) {
        parameters.deviceId = deviceId
    }

    /**
     * Assigns only when the value differs, so repeating the current value never reaches the
     * devMode setter. The billingTest, logApiEnabled, versionSDK, deviceName and versionOS setters
     * below follow the same rule.
     */
    fun setDevMode(devMode: Boolean) {
        if (parameters.devMode != devMode) {
            parameters.devMode = devMode
        }
    }

    fun setBillingTest(billingTest: Boolean) {
        if (parameters.billingTest != billingTest) {
            parameters.billingTest = billingTest
        }
    }

    fun setLogApiEnabled(enabled: Boolean) {
        if (parameters.logApiEnabled != enabled) {
            parameters.logApiEnabled = enabled
        }
    }

    fun setVersionSDK(version: String) {
        if (parameters.versionSDK != version) {
            parameters.versionSDK = version
        }
    }

    fun setDeviceName(deviceName: String) {
        if (parameters.deviceName != deviceName) {
            parameters.deviceName = deviceName
        }
    }

    fun setVersionOS(versionOS: String) {
        if (parameters.versionOS != versionOS) {
            parameters.versionOS = versionOS
        }
    }

    /**
     * Loading config.
     *
     * @param configFileName  Name of config file on server
     * @param configResultListener Callback for result
     */
    fun downloadConfig(
        configFileName: String,
        configResultListener: ConfigDownloadListener
    ) {
        configDownloader.downloadConfig(configFileName, configResultListener)
    }

    /**
     * Loading skin colors.
     *
     * @param skinName       Name of skin.
     * @param styleFile      Name of style file on server.
     * @param resultListener Callback for result.
     */
    fun downloadSkinColors(
        skinName: String,
        styleFile: String,
        resultListener: SkinColorsLoadResultListener
    ) {
        skinColorsExecutor.downloadSkinColors(skinName, styleFile, resultListener)
    }

    /**
     * Loading skins names.
     *
     * @param url            Url to skins config JSON
     * @param fileName       Name of this resource
     * @param resultListener Callback for result.
     */
    fun downloadSkinsNames(
        url: String, fileName: String,
        resultListener: SkinColorsLoadResultListener
    ) {
        skinColorsExecutor.downloadSkinsNames(url, fileName, resultListener)
    }

    /* *****************
    *    Authorizer   *
    * *****************/

    /**
     * Guest authorisation.
     *
     * @param listener Callback for result.
     */
    fun guestSignIn(listener: AuthorizeResultListener) {
        authExecutor.guestSignIn(listener)

    }

    /**
     * Authorisation by user name and password.
     *
     * @param userName User name
     * @param password User`s password
     * @param listener Callback for result.
     */
    fun signIn(
        userName: String, password: String,
        listener: AuthorizeResultListener
    ) {
        authExecutor.signIn(userName, password, listener)
    }

    /**
     * Social authorisation. Use this method for 3rd party authorisation.
     *
     * @param provider   3rd party provider name on backend side
     * @param token      Access token from social network
     * @param isBinding  If true, app binds social profile to a user account
     * @param vkClientID ID in case of VK authorization
     * @param listener   Callback for result.
     */
    fun socialAuth(
        provider: String, token: String,
        isBinding: Boolean, vkClientID: String? = null,
        listener: AuthorizeResultListener
    ) {
        // vkClientID has a default but comes before the required listener. Kotlin callers that
        // omit it must therefore pass the listener by name, e.g. socialAuth(p, t, false, listener
        // = l).
        authExecutor.socialAuth(provider, token, isBinding, vkClientID, listener)
    }

    /**
     * Logout and invalidate access-token.
     *
     * @param accessToken Access-token
     * @param listener    Callback for result.
     */
    fun logout(
        accessToken: String,
        listener: LogoutResultListener
    ) {
        authExecutor.logout(accessToken, listener)
    }

    /**
     * Access token validity check
     *
     * @param accessToken Access-token
     * @param listener    Callback for result.
     */
    fun checkToken(
        accessToken: String,
        listener: CheckTokenResultListener
    ) {
        authExecutor.checkToken(accessToken, listener)
    }

    /**
     * Get account info.
     *
     * @param accessToken Access-token
     * @param listener    Callback for result.
     */
    fun getAccountInfo(
        accessToken: String,
        listener: AccountResultListener
    ) {
        authExecutor.getAccountInfo(accessToken, listener)
    }

    /**
     * Delete account
     *
     * @param accessToken Access-token
     * @param listener    Callback for result
     */
    fun deleteAccount(
        accessToken: String,
        listener: DeleteAccountResultListener? = null
    ) {
        // The listener defaults to null, so callers may fire the request without any result
        // callback. The same holds for deleteCharacter, sendUserLog and track.
        authExecutor.deleteAccount(accessToken, listener)
    }

    /**
     * Delete character
     *
     * @param accessToken Access-token
     * @param listener    Callback for result
     */
    fun deleteCharacter(
        accessToken: String,
        listener: DeleteCharacterResultListener? = null
    ) {
        authExecutor.deleteCharacter(accessToken, listener)
    }

    /**
     * Upload user log
     *
     * @param accessToken Access-token
     * @param pathToFile  Path of file to upload
     * @param listener    Callback for result
     */
    fun sendUserLog(
        accessToken: String?,
        pathToFile: String,
        listener: SendUserLogResultListener? = null
    ) {
        // accessToken is nullable here, unlike the other account calls, and is passed through as
        // is.
        authExecutor.sendUserLog(accessToken, pathToFile, listener)
    }

    /**
     * Reports through AuthorizeResultListener, the same callback type as sign-in. getFlashToken
     * uses FlashTokenResultListener instead.
     */
    fun changeFlashToken(flashToken: String, listener: AuthorizeResultListener) {
        authExecutor.changeFlashToken(flashToken, listener)
    }

    /* *****************
     *    Analytics     *
     * *****************/

    /**
     * Send event by XP
     *
     * @param event       Name of event
     * @param projectId   project id in XP
     * @param eventValues parameters for logger
     * @param listener    Callback for result.
     */
    fun track(
        event: String, projectId: String,
        eventValues: Map<String?, Any?>?,
        listener: AnalyticsResultListener? = null
    ) {
        // Both the map and its keys and values may be null. They reach the executor as given.
        analyticsExecutor.track(event, projectId, eventValues, listener)
    }

    /* *****************
     *   BillingStore   *
     * *****************/
    /**
     * Submit purchase
     *
     * @param provider    Store provider name
     * @param productId   Product ID
     * @param packageName Application package ID
     * @param token       Purchase token
     * @param itemType    Item type
     * @param properties  Additional properties
     * @param listener    Callback for result.
     */
    fun submitPurchase(
        provider: String, productId: String, packageName: String,
        token: String, itemType: String, properties: Map<String, String>,
        listener: SubmitResultListener
    ) {
        // Arguments are passed by position and most are Strings. Reordering them here or in the
        // executor signature would still compile while sending, for example, the token as the item
        // type.
        billingExecutor.submitPurchase(
            provider, productId,
            packageName, token, itemType, properties, listener
        )
    }

    /**
     * Check purchase
     *
     * @param token    Purchase token
     * @param listener Callback for result.
     */
    fun checkPurchase(
        token: String,
        listener: CheckPurchaseResultListener
    ) {
        billingExecutor.checkPurchase(
            token,
            listener
        )
    }

    /* *****************
    *    WebStore  *
    * *****************/
    fun getStoreItems(
        packageName: String,
        listener: StoreItemsResultListener
    ) {
        billingExecutor.getStoreItems(packageName, listener)
    }



    /* *****************
      *  InternalOrder  *
      * *****************/

    /***
     * Get token for internal order of checkout
     *
     * @param productId       Product ID
     * @param userGameId      Transaction ID
     * @param itemTitle       Item title
     * @param itemDescription Item description
     * @param serverId        Server ID
     * @param accessToken     Access token
     * @param packageName     Application package ID
     * @param source          Application source
     * @param properties      Additional properties
     * @param listener        Callback for result.
     */
    fun getInternalOrderTokenForPurchase(
        productId: String,
        userGameId: Long,
        itemTitle: String,
        itemDescription: String,
        serverId: String,
        accessToken: String,
        packageName: String,
        source: String,
        properties: Map<String, String>,
        listener: InternalOrderGetTokenForPurchaseResultListener
    ) {
        // Ten positional arguments, eight of them Strings. Keep this order identical to the
        // executor's parameter list, because a swap is not caught by the compiler.
        billingExecutor.getInternalOrderTokenForPurchase(
            productId,
            userGameId,
            itemTitle,
            itemDescription,
            serverId,
            accessToken,
            packageName,
            source,
            properties,
            listener
        )
    }

    /***
     * Send token after purchase to server.
     *
     * @param productId       Product ID
     * @param userGameId      Transaction ID
     * @param itemTitle       Item title
     * @param itemDescription Item description
     * @param serverId        Server ID
     * @param accessToken     Access token
     * @param packageName     Application package ID
     * @param source          Application source
     * @param paymentToken    Token after purchase
     * @param properties      Additional properties
     * @param listener        Callback for result.
     */
    fun sendTokenForInternalOrderPurchase(
        productId: String,
        userGameId: Long,
        itemTitle: String,
        itemDescription: String,
        serverId: String,
        accessToken: String,
        packageName: String,
        source: String,
        paymentToken: String,
        properties: Map<String, String>,
        listener: InternalOrderSendTokenPurchaseResultListener
    ) {
        // paymentToken sits between source and properties. Keep the same order as the executor,
        // since a mix-up among these Strings compiles silently.
        billingExecutor.sendTokenForInternalOrderPurchase(
            productId,
            userGameId,
            itemTitle,
            itemDescription,
            serverId,
            accessToken,
            packageName,
            source,
            paymentToken,
            properties,
            listener
        )
    }

    /***
     * Check purchase by internal order method
     * @param accessToken     Account token
     * @param idInternalOrder Internal order ID
     * @param listener        Callback for result.
     */
    fun checkInternalOrderPurchase(
        accessToken: String,
        idInternalOrder: Long,
        listener: InternalOrderCheckPurchaseResultListener
    ) {
        billingExecutor.checkInternalOrderPurchase(accessToken, idInternalOrder, listener)
    }

    /**
     * userGameId is a String here, while the internal order methods take it as a Long. The result
     * comes through the same listener type as checkPurchase.
     */
    fun checkMobilePurchase(
        itemName: String,
        webStoreProjectName: String,
        userGameId: String,
        accessToken: String,
        listener: CheckPurchaseResultListener
    ) {
        billingExecutor.checkMobilePurchase(
            itemName,
            webStoreProjectName,
            userGameId,
            accessToken,
            listener
        )
    }

    fun getFlashToken(
        accessToken: String,
        listener: FlashTokenResultListener
    ) {
        authExecutor.getFlashToken(accessToken, listener)
    }

    fun geoIp(listener: GeoDataResultListener) {
        dataExecutor.geoIp(listener)
    }

    @Suppress("DEPRECATION")
    class Builder {
        /**
         * Building ApiManager
         *
         * @return ApiManager newly built ApiManager
         */
        fun build(): ApiManager {
            // Each build() creates a new ApiModule and a new component. Two built managers
            // therefore share nothing that the component graph holds, including their
            // ApiParameters instances if those come from that graph.
            val module = ApiModule()
            return DaggerApiComponent
                .builder()
                .apiModule(module)
                .build()
                .getApiManager()
        }
    }

    companion object {
        /**
         * Tag shared by log output of this API.
         */
        const val LOG_TAG = "101XP Api"
    }
}
