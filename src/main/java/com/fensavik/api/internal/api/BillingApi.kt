/*
 * Declares Retrofit calls for the store catalogue, purchase submission and verification, and
 * internal orders. A store purchase goes through submitPurchase, whose path is the provider name,
 * and can be checked by token with checkPurchase. Internal orders are created through one of the
 * two internal_order posts and then checked by id.
 */
package com.fensavik.api.internal.api

import com.fensavik.api.internal.dto.InternalOrder
import com.fensavik.api.internal.dto.InternalOrderPurchaseStatus
import com.fensavik.api.internal.dto.Items
import com.fensavik.api.internal.dto.StatusPurchase
import com.fensavik.api.internal.dto.Transaction
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BillingApi {
    @GET("items")
    fun getStoreItems(
        @Query("packageName") packageName: String,
        @Query("locale") locale: String,
    ): Call<Items>

    /**
     * is_test travels as a String, so callers format it themselves; properties use encoded = true,
     * so their keys and values must already be URL-encoded.
     */
    @FormUrlEncoded
    @POST("{provider}")
    fun submitPurchase(
        @Path("provider") provider: String,
        @Field("productId") productId: String,
        @Field("packageName") packageName: String,
        @Field("token") token: String,
        @Field("itemType") itemType: String,
        @Field("is_test") isTest: String,
        @FieldMap(encoded = true) properties: Map<String, String>
    ): Call<Transaction>

    @GET("transactions")
    fun checkPurchase(
        @Query("token") token: String,
        @Query("is_test") isTest: String
    ): Call<StatusPurchase>

    /**
     * ItemDescription is capitalised unlike the other fields and is sent exactly as written; a
     * null serverId is left out of the form.
     */
    @FormUrlEncoded
    @POST("internal_order")
    fun getInternalOrderTokenForPurchase(
        @Field("productId") productId: String,
        @Field("gameId") userGameId: Long,
        @Field("itemTitle") itemTitle: String,
        @Field("ItemDescription") itemDescription: String,
        @Field("serverId") serverId: String?,
        @Field("access_token") accessToken: String,
        @Field("packageName") packageName: String,
        @Field("source") source: String,
        @FieldMap(encoded = true) properties: Map<String, String>
    ): Call<InternalOrder>

    /**
     * This is the same form as above plus sdkPaymentToken.
     */
    @FormUrlEncoded
    @POST("internal_order")
    fun sendTokenForInternalOrderPurchase(
        @Field("productId") productId: String,
        @Field("gameId") userGameId: Long,
        @Field("itemTitle") itemTitle: String,
        @Field("ItemDescription") itemDescription: String,
        @Field("serverId") serverId: String?,
        @Field("access_token") accessToken: String,
        @Field("packageName") packageName: String,
        @Field("source") source: String,
        @Field("sdkPaymentToken") paymentToken: String,
        @FieldMap(encoded = true) properties: Map<String, String>
    ): Call<InternalOrder>

    /**
     * The access token is sent twice, as a header and as a query parameter.
     */
    @GET("internal_order/{id}")
    fun checkInternalOrderPurchase(
        @Header("Authorization") accessToken: String,
        @Path("id") idInternalOrder: Long,
        @Query("access_token") accessTokenField: String,
    ): Call<InternalOrderPurchaseStatus>

    /**
     * This POST has no body, since all identifiers are path segments; userGameId is a String here
     * but a Long in the internal-order calls.
     */
    @POST("user_items/{userGameId}/{webStoreProjectName}/{itemName}/transaction")
    fun checkMobilePurchase(
        @Header("Authorization") accessToken: String,
        @Path("userGameId") userGameId: String,
        @Path("webStoreProjectName") webStoreProjectName: String,
        @Path("itemName") itemName: String,
    ): Call<StatusPurchase>
}
