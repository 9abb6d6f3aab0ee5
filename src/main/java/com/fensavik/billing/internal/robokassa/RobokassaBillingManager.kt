/*
 * Shows Robokassa's payment page inside the game instead of the browser. openPaymentPage builds
 * the page address from robokassa_payment_url and the order's payment token, then creates
 * RobokassaBillingFragment on the UI thread. Through a one-shot fragment lifecycle callback, it
 * fills the fragment's view model with the address, the utils manager and two callbacks: one has
 * the base class check the order, and one reports the status the page ends with. The callback is
 * registered before show so the view model is filled at fragment creation.
 */
package com.fensavik.billing.internal.robokassa

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.InternalOrder
import com.fensavik.authorize.AuthorizeManager
import com.fensavik.base.BaseManager
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.fensavik.billing.internal.BillingConfig
import com.fensavik.billing.internal.BillingUtils
import com.fensavik.billing.internal.InternalOrderBillingManager
import com.fensavik.billing.internal.InternalOrderStatus
import com.fensavik.billing.listeners.BillingResultListener
import com.fensavik.utils.UtilsManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Purchase through an internal order paid on Robokassa's page (config robokassa_payment_url +
 * payment token), shown in RobokassaBillingFragment over the game. The page's redirect back has
 * the order checked by the backend; Back cancels.
 */
@Singleton
class RobokassaBillingManager @Inject constructor(
    billingResultListener: BillingResultListener?,
    apiManager: ApiManager?,
    authorizeManager: AuthorizeManager?,
    baseManager: BaseManager?,
    context: Context,
    private val billingUtils: BillingUtils,
    private val utilsManager: UtilsManager
) : InternalOrderBillingManager(billingResultListener, apiManager, authorizeManager, context, BillingConfig.STORE_ROBOKASSA) {

    companion object {
        private const val FRAGMENT_TAG = "RobokassaBillingFragment"
    }

    override fun openPaymentPage(productId: String, internalOrder: InternalOrder) {
        val paymentUrl = billingUtils.billingConfig.getPaymentUrl(BillingConfig.STORE_ROBOKASSA)
        // An empty config value leaves the address empty instead of holding the token alone.
        val url = if (paymentUrl.isEmpty()) "" else paymentUrl + internalOrder.payment_token
        // The fragment work runs on the UI thread because this method is called from the backend's
        // order callback.
        billingUtils.activity.runOnUiThread {
            val fragmentManager = billingUtils.activity.supportFragmentManager
            val fragment = RobokassaBillingFragment()
            // The fragment's view model is filled once the fragment is created, before its page is built.
            fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    // The callback sees every fragment of this manager, so other fragments are
                    // ignored. It unregisters itself at the first match, so it fills the view
                    // model once.
                    if (f !== fragment) return
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    // ViewModelProvider(fragment) scopes the view model to this fragment, so the
                    // page reads the same instance that is filled here.
                    ViewModelProvider(fragment)[RobokassaBillingViewModel::class.java].let { viewModel ->
                        viewModel.url = url
                        viewModel.utilsManager = utilsManager
                        viewModel.checkInternalOrder = { checkOrder(productId, internalOrder.id) }
                        viewModel.handleInternalOrderResult = { status, errorMessage ->
                            result(productId, status, when (status) {
                                InternalOrderStatus.USER_CANCEL -> FensaVikError(BaseErrorType.ERROR_CANCELED)
                                else -> FensaVikError(Exception(errorMessage))
                            })
                        }
                    }
                }
            }, false)
            // The tag lets the fragment be found later in the activity's fragment manager.
            fragment.show(fragmentManager, FRAGMENT_TAG)
        }
    }
}
