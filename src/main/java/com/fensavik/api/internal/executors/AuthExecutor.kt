package com.fensavik.api.internal.executors

import com.fensavik.api.internal.net_services.AuthService
import com.fensavik.api.results_listeners.AccountResultListener
import com.fensavik.api.results_listeners.AuthorizeResultListener
import com.fensavik.api.results_listeners.CheckTokenResultListener
import com.fensavik.api.results_listeners.DeleteAccountResultListener
import com.fensavik.api.results_listeners.DeleteCharacterResultListener
import com.fensavik.api.results_listeners.FlashTokenResultListener
import com.fensavik.api.results_listeners.LogoutResultListener
import com.fensavik.api.results_listeners.SendUserLogResultListener
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each method enqueues one asynchronous AuthService call and reports to its listener once, with
 * the response body (if the listener takes one) and a null error, or with an Exception.
 */
class AuthExecutor @Inject constructor(
    private val authService: AuthService
) {

    fun guestSignIn(resultListener: AuthorizeResultListener) {
        enqueue(authService.guestSignIn(), "Guest sign in", resultListener::onAuthorizeResult)
    }

    fun signIn(userName: String, password: String, resultListener: AuthorizeResultListener) {
        enqueue(authService.signIn(userName, password), "Sign in", resultListener::onAuthorizeResult)
    }

    fun socialAuth(provider: String, token: String, isBinding: Boolean, vkClientID: String?,
                   resultListener: AuthorizeResultListener) {
        enqueue(authService.socialAuth(provider, token, isBinding, vkClientID), "Social auth",
            resultListener::onAuthorizeResult)
    }

    fun changeFlashToken(flashToken: String, resultListener: AuthorizeResultListener) {
        enqueue(authService.changeFlashToken(flashToken), "Change flash token", resultListener::onAuthorizeResult)
    }

    fun logout(accessToken: String, resultListener: LogoutResultListener) {
        enqueue(authService.logout(accessToken), "Logout") { _, e -> resultListener.onLogoutResult(e) }
    }

    /**
     * Only the status counts: any 2xx answer means the token is valid.
     */
    fun checkToken(accessToken: String, resultListener: CheckTokenResultListener) {
        enqueue(authService.checkToken(accessToken), "Check token") { _, e -> resultListener.onCheckTokenResult(e) }
    }

    fun getAccountInfo(accessToken: String, resultListener: AccountResultListener) {
        enqueue(authService.accountInfo(accessToken), "Account info", resultListener::onAccountResult)
    }

    fun deleteAccount(accessToken: String, resultListener: DeleteAccountResultListener?) {
        enqueue(authService.deleteAccount(accessToken), "Delete account") { _, e ->
            resultListener?.onDeleteAccountResult(e)
        }
    }

    fun deleteCharacter(accessToken: String, resultListener: DeleteCharacterResultListener?) {
        enqueue(authService.deleteCharacter(accessToken), "Delete character") { _, e ->
            resultListener?.onDeleteCharacterResult(e)
        }
    }

    fun getFlashToken(accessToken: String, resultListener: FlashTokenResultListener) {
        enqueue(authService.getFlashToken(accessToken), "Get flash token", resultListener::onFlashTokenResult)
    }

    /**
     * The file goes as the multipart part "file"; a file that can't be read reaches the listener
     * as the failure. Without an access token the upload is tied to the device id instead.
     */
    fun sendUserLog(accessToken: String?, pathToFile: String, resultListener: SendUserLogResultListener?) {
        val file = File(pathToFile)
        val part = MultipartBody.Part.createFormData(FILE_PART, file.name, file.asRequestBody(FILE_TYPE.toMediaType()))
        val call = if (accessToken != null) authService.sendUserLog(accessToken, part) else authService.sendUserLog(part)
        enqueue(call, "Send user log") { _, e -> resultListener?.onSendUserLogResult(e) }
    }

    private fun <T> enqueue(call: Call<T>, name: String, onResult: (T?, Exception?) -> Unit) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    onResult(body, null)
                    (body as? ResponseBody)?.close()
                } else {
                    onResult(null, unsuccessful(name, response))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                onResult(null, Exception(t))
            }
        })
    }

    /**
     * The backend answers an API error with {"error_code":N,"error_message":"…"}. It reaches the
     * listener as "<error_message> errorCode:<N>", the text FensaVikError.convertExceptionToError
     * reads. Any other unsuccessful answer is reported with its HTTP code.
     */
    private fun unsuccessful(name: String, response: Response<*>): Exception {
        val error = runCatching { JSONObject(response.errorBody()!!.string()) }.getOrNull()
        return if (error != null && error.has("error_code")) {
            Exception("${error.optString("error_message")} errorCode:${error.optInt("error_code")}")
        } else {
            Exception("$name response unsuccessful code: ${response.code()}")
        }
    }

    companion object {
        private const val FILE_PART = "file"
        private const val FILE_TYPE = "text/plain"
    }
}
