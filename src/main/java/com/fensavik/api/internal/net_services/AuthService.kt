/*
 * Wraps the AuthApi endpoints into ready Call objects for guest, password, social and flash-token
 * sign-in, token checks, account and character deletion, and log upload. The methods take client
 * ID, device ID, locale and grant type from the shared ApiParameters where the endpoint needs
 * them, so callers pass only user-specific values. The host is chosen on each access from devMode,
 * and every request asks apiServiceCreator for a service. Log upload uses the scalars service; the
 * rest use the common one. Nothing is executed here; callers run or enqueue the returned Call.
 */
package com.fensavik.api.internal.net_services

import com.fensavik.api.internal.ApiGrantType
import com.fensavik.api.internal.ApiParameters
import com.fensavik.api.internal.ApiServiceCreator
import com.fensavik.api.internal.api.AuthApi
import com.fensavik.api.internal.data_body.SocAuthParam
import com.fensavik.api.internal.dto.Account
import com.fensavik.api.internal.dto.FlashToken
import com.fensavik.api.internal.dto.Token
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Class that contains all auth methods
 * for creating request to server.
 */
class AuthService @Inject internal constructor(
    private val apiParameters: ApiParameters,
    private val apiServiceCreator: ApiServiceCreator
) {

    fun guestSignIn(): Call<Token> {
        return currentService.guestSignIn(
            apiParameters.clientId,
            apiParameters.deviceId,
            apiParameters.locale,
            ApiGrantType.DEVICE.grantType
        )
    }


    fun signIn(userName: String, password: String): Call<Token> {
        return currentService.signIn(
            apiParameters.clientId,
            apiParameters.deviceId,
            userName,
            password,
            apiParameters.locale,
            ApiGrantType.PASSWORD.grantType
        )
    }


    fun socialAuth(
        provider: String,
        token: String,
        isBinding: Boolean = false,
        vkClientID: String? = null
    ): Call<Token> {
        // With a VK client ID the provider becomes "provider:clientId", so "vk" and "123" give
        // "vk:123". Without one the provider passes unchanged.
        val providerWithVkClientId =
            if (vkClientID == null) provider else "$provider:$vkClientID"
        // The device description joins deviceName and versionOS, so "Phone" and "14" give "Phone /
        // Android 14".
        return currentService.socialAuth(
            SocAuthParam(
            providerWithVkClientId,
            apiParameters.clientId,
            apiParameters.deviceId,
            token,
            isBinding,
            apiParameters.locale,
            ApiGrantType.SOCIAL.grantType,
            apiParameters.deviceName + " / Android " + apiParameters.versionOS
        )
        )
    }


    fun logout(accessToken: String): Call<ResponseBody> {
        return currentService.logout(accessToken)
    }


    fun checkToken(accessToken: String): Call<ResponseBody> {
        return currentService.checkToken(accessToken)
    }


    fun accountInfo(accessToken: String): Call<Account> {
        return currentService.accountInfo(accessToken)
    }


    fun deleteAccount(accessToken: String): Call<ResponseBody> {
        return currentService.deleteAccount(accessToken)
    }


    fun deleteCharacter(accessToken: String): Call<ResponseBody> {
        return currentService.deleteCharacter(accessToken)
    }


    fun getFlashToken(accessToken: String): Call<FlashToken> {
        return currentService.getFlashToken(accessToken)
    }


    /**
     * Sends a flash token, such as one returned by getFlashToken, with client and device IDs under
     * the FLASH_TOKEN grant type, and gets a Token back.
     */
    fun changeFlashToken(flashToken: String): Call<Token> {
        return currentService.changeFlashToken(flashToken, apiParameters.clientId,
            apiParameters.deviceId, ApiGrantType.FLASH_TOKEN.grantType)
    }


    fun sendUserLog(
        accessToken: String,
        file: MultipartBody.Part
    ): Call<ResponseBody> {
        return currentFileService.sendUserLog(accessToken, file)
    }


    /**
     * Without an access token the upload is identified only by the device ID and goes through
     * sendUserLogWithoutAuth.
     */
    fun sendUserLog(file: MultipartBody.Part): Call<ResponseBody> {
        return currentFileService.sendUserLogWithoutAuth(apiParameters.deviceId, file)
    }

    private val currentFileService: AuthApi
        get() = apiServiceCreator.getScalarsService(baseUrl, AuthApi::class.java)


    private val currentService: AuthApi
        get() = apiServiceCreator.getCommonService(baseUrl, AuthApi::class.java)

    /**
     * Read on every access, so the host follows whatever devMode holds at the moment a request is
     * built.
     */
    private val baseUrl: String
        get() = if (apiParameters.devMode) DEV_AUTH_URL else BASE_AUTH_URL

    companion object {
        private const val BASE_AUTH_URL = "https://mob-auth.gameplatform.example"
        private const val DEV_AUTH_URL = "https://mobile-auth-master.dev.k8s.gameplatform.example"
    }
}
