/*
 * Collects what the SDK reports back to the game: sign-in and logout, invites, social friends,
 * account, analytics conversion data, push messages, invite-link rewards and the billing results.
 * The billing callbacks repeat BillingResultListener's signatures one for one. The one difference
 * is that initialization is named onBillingInitializeResult, which keeps it apart from the SDK's
 * own onInitializeResult.
 */
package com.fensavik.sdk

import com.fensavik.authorize.account.Account
import com.fensavik.authorize.social_networks.entities.FensaVikSocialFriend
import com.fensavik.authorize.token.FensaVikToken
import com.fensavik.base.FensaVikMessage
import com.fensavik.base.error.FensaVikError
import com.fensavik.billing.dto.FensaVikProduct
import com.fensavik.billing.dto.FensaVikPurchase
import com.fensavik.billing.internal.InternalOrderStatus

/**
 * The game's side of the SDK: FensaVik reports every result here. Handed over with
 * FensaVik.initialize(listener). A null error means success.
 */
interface FensaVikListener {
    fun onInitializeResult(error: FensaVikError?)
    fun onAuthorizeResult(token: FensaVikToken?, error: FensaVikError?)
    /**
     * onLogout is the only callback with no arguments at all.
     */
    fun onLogout()
    fun onInviteResult(error: FensaVikError?)
    fun onGetSocialFriendsResult(friends: MutableList<FensaVikSocialFriend>?, error: FensaVikError?)
    fun onGetAccountResult(account: Account?, error: FensaVikError?)
    /**
     * This callback and the two after it carry no error argument, unlike the result callbacks
     * around them.
     */
    fun onGetAnalyticsConversionData(data: Map<Any, Any>?)
    fun onMessageReceived(message: FensaVikMessage?)
    fun onRewardedInviteLinkSender(event: String?)

    /**
     * A signed-in user came through an invite link; true writes the referrer's reward.
     */
    fun onRewardedInviteLinkRecipient(referrerId: String?, event: String?): Boolean
    /**
     * The billing results start here. Each has the same parameters as its BillingResultListener
     * counterpart.
     */
    fun onBillingInitializeResult(error: FensaVikError?)
    fun onGetProductsResult(products: List<FensaVikProduct>?, error: FensaVikError?)
    fun onPurchaseProductResult(purchase: FensaVikPurchase?, error: FensaVikError?)
    fun onFinishPurchaseResult(purchase: FensaVikPurchase?, error: FensaVikError?)
    fun onCheckMobilePurchase(itemName: String, bought: Boolean, error: FensaVikError?)
    fun onPurchaseProductInternalOrderResult(productId: String, status: InternalOrderStatus, error: FensaVikError?)
    fun onShowWebStoreResult(error: FensaVikError?)
}
