/*
 * Wraps the remote billing endpoints of BillingService so that callers get results through
 * listener callbacks and never handle Retrofit calls themselves. Each public method builds a call
 * from its arguments and enqueues it, so the network work runs off the caller's thread. It then
 * reports one outcome to the given listener: the parsed body with a null error on a 2xx response,
 * or a null result with an Exception on any other code or a transport failure. The executor keeps
 * no state of its own beyond the injected service and imposes no order on its calls.
 */
package com.fensavik.api.internal.executors

import android.util.Log
import com.fensavik.api.internal.dto.InternalOrder
import com.fensavik.api.internal.dto.InternalOrderPurchaseStatus
import com.fensavik.api.internal.dto.Items
import com.fensavik.api.internal.dto.StatusPurchase
import com.fensavik.api.internal.dto.Transaction
import com.fensavik.api.internal.net_services.BillingService
import com.fensavik.api.results_listeners.CheckPurchaseResultListener
import com.fensavik.api.results_listeners.InternalOrderCheckPurchaseResultListener
import com.fensavik.api.results_listeners.InternalOrderGetTokenForPurchaseResultListener
import com.fensavik.api.results_listeners.InternalOrderSendTokenPurchaseResultListener
import com.fensavik.api.results_listeners.StoreItemsResultListener
import com.fensavik.api.results_listeners.SubmitResultListener
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields besides the service, so one instance can be shared. Every listener method is
 * invoked from inside a Retrofit callback, on whatever executor Retrofit was built with, not on
 * the caller's thread.
 */
class BillingExecutor @Inject constructor(
    private val billingService: BillingService
) {

    /**
     * Sends the purchase token and its product details to the server; properties is passed to the
     * service as given, as extra request data.
     */
    fun submitPurchase(provider: String,
                       productId: String,
                       packageName: String,
                       token: String,
                       itemType: String,
                       properties: Map<String, String>,
                       resultListener: SubmitResultListener
    ) {
        billingService.submitPurchase(
            provider,
            productId,
            packageName,
            token,
            itemType,
            properties
        ).enqueue(object : Callback<Transaction> {
            override fun onResponse(call: Call<Transaction>, response: Response<Transaction>) {
                // isSuccessful is true only for HTTP codes 200 through 299. Any other code, such
                // as 404, goes to the else branch and yields the message ending in "unsuccessful
                // code: 404".
                if (response.isSuccessful) {
                    // body() can be null even on success, for example with an empty body. In that
                    // case the listener receives null for both result and error, so listeners must
                    // check the result as well as the error.
                    val transaction = response.body()
                    Log.d("101XP Api", "Submit purchase transaction: $transaction")
                    resultListener.onSubmitResult(transaction, null)
                } else {
                    resultListener.onSubmitResult(null, Exception("Submit purchase response unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<Transaction>, t: Throwable) {
                // Network errors, timeouts and failures to convert the body land here. Wrapping t
                // in Exception keeps it as the cause and means the listener gets an Exception
                // whatever kind of Throwable was raised.
                resultListener.onSubmitResult(null, Exception(t))
            }
        })
    }

    /**
     * Asks the server for the status of the purchase identified by token. It uses the same success
     * and error split as submitPurchase and logs the status before delivering it.
     */
    fun checkPurchase(token: String, resultListener: CheckPurchaseResultListener) {
        billingService.checkPurchase(token).enqueue(object : Callback<StatusPurchase> {
            override fun onResponse(call: Call<StatusPurchase>, response: Response<StatusPurchase>) {
                if (response.isSuccessful) {
                    val statusPurchase = response.body()
                    Log.d("101XP Api", "Check purchase: $statusPurchase")
                    resultListener.onCheckPurchaseResult(statusPurchase, null)
                } else {
                    resultListener.onCheckPurchaseResult(null, Exception("Check purchase response unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<StatusPurchase>, t: Throwable) {
                resultListener.onCheckPurchaseResult(null, Exception(t))
            }
        })
    }

    /**
     * Fetches the item catalogue for packageName; unlike the purchase calls it logs nothing.
     */
    fun getStoreItems(packageName: String, resultListener: StoreItemsResultListener) {
        billingService.getStoreItems(packageName).enqueue(object : Callback<Items> {
            override fun onResponse(call: Call<Items>, response: Response<Items>) {
                if (response.isSuccessful) {
                    val storeItems = response.body()
                    resultListener.onStoreItemsResult(storeItems, null)
                } else {
                    resultListener.onStoreItemsResult(null, Exception("Get store items response unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<Items>, t: Throwable) {
                resultListener.onStoreItemsResult(null, Exception(t))
            }
        })
    }

    // Next API methods needed for InternalOrder

    fun getInternalOrderTokenForPurchase(productId: String,
                                         userGameId: Long,
                                         itemTitle: String,
                                         itemDescription: String,
                                         serverId: String,
                                         accessToken: String,
                                         packageName: String,
                                         source: String,
                                         properties: Map<String, String>,
                                         resultListener: InternalOrderGetTokenForPurchaseResultListener)
    {
        // Building the call only prepares the request; nothing goes over the network until enqueue
        // below.
        val call = billingService.getInternalOrderTokenForPurchase(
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

        // The callback's call parameter shadows the local val, so inside onResponse and onFailure
        // that name refers to the parameter.
        call.enqueue(object : Callback<InternalOrder> {
            override fun onResponse(call: Call<InternalOrder>, response: Response<InternalOrder>) {
                if (response.isSuccessful) {
                    val result = response.body()
                    resultListener.onInternalOrderGetTokenForPurchaseResult(result, null)
                } else {
                    resultListener.onInternalOrderGetTokenForPurchaseResult(null, Exception("Get InternalOrder Token for purchase response unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<InternalOrder>, t: Throwable) {
                resultListener.onInternalOrderGetTokenForPurchaseResult(null, Exception(t))
            }
        })
    }

    /**
     * Takes the same order details as getInternalOrderTokenForPurchase plus paymentToken. Its
     * listener receives an InternalOrder in the same result-or-error form.
     */
    fun sendTokenForInternalOrderPurchase(productId: String,
                                          userGameId: Long,
                                          itemTitle: String,
                                          itemDescription: String,
                                          serverId: String,
                                          accessToken: String,
                                          packageName: String,
                                          source: String,
                                          paymentToken: String,
                                          properties: Map<String, String>,
                                          resultListener: InternalOrderSendTokenPurchaseResultListener)
    {
        val call = billingService.sendTokenForInternalOrderPurchase(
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

        call.enqueue(object : Callback<InternalOrder> {
            override fun onResponse(call: Call<InternalOrder>, response: Response<InternalOrder>) {
                if (response.isSuccessful) {
                    val result = response.body()
                    resultListener.onInternalOrderSendTokenPurchaseResult(result, null)
                } else {
                    resultListener.onInternalOrderSendTokenPurchaseResult(null, Exception("Send Token for InternalOrder purchase response unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<InternalOrder>, t: Throwable) {
                resultListener.onInternalOrderSendTokenPurchaseResult(null, Exception(t))
            }
        })
    }

    /**
     * Looks up the status of an internal order by its numeric id, authorised by accessToken, and
     * reports an InternalOrderPurchaseStatus.
     */
    fun checkInternalOrderPurchase(accessToken: String,
                                   idInternalOrder: Long,
                                   resultListener: InternalOrderCheckPurchaseResultListener)
    {
        val call = billingService.checkInternalOrderPurchase(
            accessToken,
            idInternalOrder
        )

        call.enqueue(object : Callback<InternalOrderPurchaseStatus> {
            override fun onResponse(call: Call<InternalOrderPurchaseStatus>, response: Response<InternalOrderPurchaseStatus>) {
                if (response.isSuccessful) {
                    val result = response.body()
                    resultListener.onInternalOrderCheckPurchaseResult(result, null)
                } else {
                    resultListener.onInternalOrderCheckPurchaseResult(null, Exception("Check InternalOrder for purchase response unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<InternalOrderPurchaseStatus>, t: Throwable) {
                resultListener.onInternalOrderCheckPurchaseResult(null, Exception(t))
            }
        })
    }

    /**
     * Reuses CheckPurchaseResultListener and StatusPurchase from checkPurchase, so a caller can
     * handle both checks with one listener. Only the text of the failure message tells the two
     * checks apart.
     */
    fun checkMobilePurchase(itemName: String,
                            webStoreProjectName: String,
                            userGameId: String,
                            accessToken: String,
                            resultListener: CheckPurchaseResultListener)
    {
        val call = billingService.checkMobilePurchase(
            itemName,
            webStoreProjectName,
            userGameId,
            accessToken
        )

        call.enqueue(object : Callback<StatusPurchase> {
            override fun onResponse(call: Call<StatusPurchase>, response: Response<StatusPurchase>) {
                if (response.isSuccessful) {
                    val statusPurchase = response.body()
                    // Logs with the same tag and text as checkPurchase, so log output alone does
                    // not show which check produced a line.
                    Log.d("101XP Api", "Check purchase: $statusPurchase")
                    resultListener.onCheckPurchaseResult(statusPurchase, null)
                } else {
                    resultListener.onCheckPurchaseResult(null, Exception("Check Mobile purchase response unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<StatusPurchase>, t: Throwable) {
                resultListener.onCheckPurchaseResult(null, Exception(t))
            }
        })
    }
}
