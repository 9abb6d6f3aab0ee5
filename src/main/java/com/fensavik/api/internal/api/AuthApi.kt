/*
 * Declares Retrofit calls for signing in, exchanging tokens, uploading logs and managing the
 * signed-in account. The three sign-in calls share one path and differ by grant_type: device,
 * password, or a JSON body for social providers. Calls with an Authorization header take the
 * complete header value from the caller, since nothing here adds a prefix.
 */
package com.fensavik.api.internal.api

import com.fensavik.api.internal.ApiGrantType
import com.fensavik.api.internal.data_body.SocAuthParam
import com.fensavik.api.internal.dto.Account
import com.fensavik.api.internal.dto.FlashToken
import com.fensavik.api.internal.dto.Token
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AuthApi {

    /**
     * grant_type defaults to the device grant, so callers pass only client, device and locale.
     */
    @FormUrlEncoded
    @POST("api/auth/signin")
    fun guestSignIn(
        @Field("client_id") clientId: String,
        @Field("device_id") deviceId: String,
        @Field("locale") locale: String,
        @Field("grant_type") grantType: String = ApiGrantType.DEVICE.grantType
    ): Call<Token>

    @FormUrlEncoded
    @POST("api/auth/signin")
    fun signIn(
        @Field("client_id") clientId: String,
        @Field("device_id") deviceId: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("locale") locale: String,
        @Field("grant_type") grantType: String = ApiGrantType.PASSWORD.grantType
    ): Call<Token>

    /**
     * This call sends a serialized body rather than form fields, so the field names come from
     * SocAuthParam's properties.
     */
    @POST("api/auth/signin")
    fun socialAuth(@Body socAuthParam: SocAuthParam): Call<Token>

    /**
     * This is the variant without authentication: device_id goes as a multipart part instead of an
     * Authorization header.
     */
    @Multipart
    @POST("api/mobile_log")
    fun sendUserLogWithoutAuth(@Part("device_id") deviceId: String, @Part file: MultipartBody.Part): Call<ResponseBody>

    @Multipart
    @POST("api/mobile_log")
    fun sendUserLog(
        @Header("Authorization") accessToken: String,
        @Part file: MultipartBody.Part
    ): Call<ResponseBody>

    @POST("api/auth/mobile_flash")
    fun getFlashToken(
        @Header("Authorization") accessToken: String,
    ): Call<FlashToken>

    /**
     * The token returned by getFlashToken is passed here as a query parameter to obtain a Token,
     * with grant_type defaulting to the flash-token grant.
     */
    @GET("flash/tokens")
    fun changeFlashToken(
        @Query("token") flashToken: String,
        @Query("client_id") clientId: String,
        @Query("device_id") deviceId: String,
        @Query("grant_type") grantType: String = ApiGrantType.FLASH_TOKEN.grantType,
    ): Call<Token>

    /**
     * checkToken and accountInfo call the same endpoint; checkToken keeps the raw body, while
     * accountInfo parses it into Account.
     */
    @GET("api/auth/user_game")
    fun checkToken(
        @Header("Authorization") accessToken: String
    ): Call<ResponseBody>

    @GET("api/auth/user_game")
    fun accountInfo(
        @Header("Authorization") accessToken: String
    ): Call<Account>

    @DELETE("api/auth/user_game/unbind")
    fun deleteCharacter(
        @Header("Authorization") accessToken: String
    ): Call<ResponseBody>

    /**
     * Unlike deleteCharacter, this deletes the base user_game path, not its unbind child.
     */
    @DELETE("api/auth/user_game")
    fun deleteAccount(
        @Header("Authorization") accessToken: String
    ): Call<ResponseBody>

    @DELETE("api/auth/logout")
    fun logout(
        @Header("Authorization") accessToken: String
    ): Call<ResponseBody>
}
