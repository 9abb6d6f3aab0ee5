/*
 * Builds BillingApi calls for store purchases, store item lists, internal orders and a purchase
 * check against a separate mobile billing host. Test purchases are flagged by turning
 * apiParameters.billingTest into "1" or "0". The main host switches on devMode each time it is
 * read. The two internal-order builders carry the same order details, with
 * sendTokenForInternalOrderPurchase adding a payment token. checkInternalOrderPurchase looks an
 * order up by its ID.
 */
package com.fensavik.api.internal.net_services

import com.fensavik.api.internal.ApiParameters
import com.fensavik.api.internal.ApiServiceCreator
import com.fensavik.api.internal.api.BillingApi
import com.fensavik.api.internal.dto.InternalOrder
import com.fensavik.api.internal.dto.InternalOrderPurchaseStatus
import com.fensavik.api.internal.dto.Items
import com.fensavik.api.internal.dto.StatusPurchase
import com.fensavik.api.internal.dto.Transaction
import javax.inject.Inject
import retrofit2.Call

class BillingService @Inject internal constructor(
    private val apiParameters: ApiParameters,
    private val apiServiceCreator: ApiServiceCreator
) {

    fun submitPurchase(
        provider: String,
        productId: String,
        packageName: String,
        token: String,
        itemType: String,
        properties: Map<String, String>
    ): Call<Transaction> {
        // The test flag is sent as a string: "1" when billingTest is true and "0" otherwise.
        // checkPurchase sends the same value.
        return currentService.submitPurchase(
            provider, productId, packageName, token, itemType,
            if (apiParameters.billingTest) "1" else "0",
            properties
        )
    }


    fun checkPurchase(token: String): Call<StatusPurchase> {
        return currentService.checkPurchase(token, if (apiParameters.billingTest) "1" else "0")
    }


    fun getStoreItems(packageName: String): Call<Items> {
        // Sends the narrowed locale below, not apiParameters.locale directly.
        return currentService.getStoreItems(packageName, locale)
    }


    fun getInternalOrderTokenForPurchase(
        productId: String, userGameId: Long, itemTitle: String, itemDescription: String,
        serverId: String, accessToken: String, packageName: String, source: String,
        properties: Map<String, String>
    ): Call<InternalOrder> {
        return currentService.getInternalOrderTokenForPurchase(
            productId,
            userGameId,
            itemTitle,
            itemDescription,
            serverId,
            accessToken,
            packageName,
            source,
            properties
        )
    }


    fun sendTokenForInternalOrderPurchase(
        productId: String, userGameId: Long, itemTitle: String, itemDescription: String,
        serverId: String, accessToken: String, packageName: String, source: String,
        paymentToken: String, properties: Map<String, String>
    ): Call<InternalOrder> {
        return currentService.sendTokenForInternalOrderPurchase(
            productId,
            userGameId,
            itemTitle,
            itemDescription,
            serverId,
            accessToken,
            packageName,
            source,
            paymentToken,
            properties
        )
    }


    fun checkInternalOrderPurchase(
        accessToken: String,
        idInternalOrder: Long
    ): Call<InternalOrderPurchaseStatus> {
        // The access token is passed twice, once as "Bearer <token>" and once unchanged, on either
        // side of the order ID.
        return currentService.checkInternalOrderPurchase(
            "Bearer $accessToken",
            idInternalOrder,
            accessToken
        )
    }


    fun checkMobilePurchase(
        itemName: String,
        webStoreProjectName: String,
        userGameId: String,
        accessToken: String
    ):
            Call<StatusPurchase> {
        // Unlike the other methods this uses mobileService, whose host is fixed and ignores
        // devMode. The arguments go out in the reverse of this method's parameter order, after the
        // Bearer-prefixed token.
        return mobileService.checkMobilePurchase(
            "Bearer $accessToken",
            userGameId,
            webStoreProjectName,
            itemName
        )
    }

    private val currentService: BillingApi
        get() = apiServiceCreator.getCommonService(baseUrl, BillingApi::class.java)

    private val mobileService: BillingApi
        get() = apiServiceCreator.getCommonService(mobileUrl, BillingApi::class.java)

    /**
     * devMode picks the dev host, otherwise the production host. mobileUrl does not depend on it.
     */
    private val baseUrl: String
        get() = if (apiParameters.devMode) DEV_BILLING_URL else BASE_BILLING_URL

    private val mobileUrl: String
        get() = MOBILE_BILLING_URL

    // Store items are only localized for "ru"; everything else falls back to "en"
    private val locale: String
        get() {
            // A locale of "de" yields "en". The comparison is exact, so "RU" or "ru-RU" also yield
            // "en".
            return if ("ru" == apiParameters.locale) apiParameters.locale else "en"
        }

    companion object {
        private const val BASE_BILLING_URL = "https://mobile-billing.gameplatform.example/"
        private const val DEV_BILLING_URL = "https://mobile-billing-master.dev.k8s.gameplatform.example/"
        private const val MOBILE_BILLING_URL = "https://mobile-billing-vgs.gameplatform.example/api/"
    }
}
