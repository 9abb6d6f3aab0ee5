/*
 * Records every SDK and advertising callback the example game receives, so a test can wait on them
 * and read their arguments. Each override passes its name and arguments to got, which wraps them
 * in a Call, appends it to calls and prints it. The ad listener writes into the same list but
 * prefixes its names with "ads.". That keeps an SDK callback and an ad callback of the same name,
 * such as onInitializeResult, apart when they are filtered with all.
 */
package com.fensavik.example

import com.fensavik.advertising.interfaces.AdvertisingListener
import com.fensavik.authorize.account.Account
import com.fensavik.authorize.social_networks.entities.FensaVikSocialFriend
import com.fensavik.authorize.token.FensaVikToken
import com.fensavik.base.FensaVikMessage
import com.fensavik.base.error.FensaVikError
import com.fensavik.billing.dto.FensaVikProduct
import com.fensavik.billing.dto.FensaVikPurchase
import com.fensavik.billing.internal.InternalOrderStatus
import com.fensavik.sdk.FensaVikListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The example game's listeners: print each callback they get and keep it in calls.
 */
class ExampleGameListener : FensaVikListener {

    /**
     * Holds the callback name and its arguments in the order received. For example, a logout is
     * printed as "onLogout()", and a failed invite as "onInviteResult(" followed by the error's
     * own text and ")".
     */
    class Call(val name: String, val args: List<Any?>) {
        override fun toString() = "$name(${args.joinToString()})"
    }

    /**
     * A copy-on-write list lets callbacks be appended from whatever thread delivers them while a
     * test iterates it through all. Each append copies the array, which stays cheap for the few
     * calls an example run records.
     */
    val calls = CopyOnWriteArrayList<Call>()

    /**
     * Returns a fresh filtered list in arrival order, so later callbacks don't change a result
     * already taken. Ad callbacks match only with their "ads." prefix.
     */
    fun all(name: String): List<Call> = calls.filter { it.name == name }

    private fun got(name: String, vararg args: Any?) {
        val call = Call(name, args.toList())
        calls += call
        println("game got $call")
    }

    override fun onInitializeResult(error: FensaVikError?) = got("onInitializeResult", error)
    override fun onAuthorizeResult(token: FensaVikToken?, error: FensaVikError?) = got("onAuthorizeResult", token, error)
    override fun onLogout() = got("onLogout")
    override fun onInviteResult(error: FensaVikError?) = got("onInviteResult", error)
    override fun onGetSocialFriendsResult(friends: MutableList<FensaVikSocialFriend>?, error: FensaVikError?) =
        got("onGetSocialFriendsResult", friends, error)
    override fun onGetAccountResult(account: Account?, error: FensaVikError?) = got("onGetAccountResult", account, error)
    override fun onGetAnalyticsConversionData(data: Map<Any, Any>?) = got("onGetAnalyticsConversionData", data)
    override fun onMessageReceived(message: FensaVikMessage?) = got("onMessageReceived", message)
    override fun onRewardedInviteLinkSender(event: String?) = got("onRewardedInviteLinkSender", event)
    /**
     * After recording the call, the example always returns true to the SDK for the recipient's
     * invite link.
     */
    override fun onRewardedInviteLinkRecipient(referrerId: String?, event: String?): Boolean {
        got("onRewardedInviteLinkRecipient", referrerId, event)
        return true
    }
    override fun onBillingInitializeResult(error: FensaVikError?) = got("onBillingInitializeResult", error)
    /**
     * Products are kept as "id price" strings rather than objects, so the printed line shows what
     * the store returned. A null list stays null, because the safe call skips the mapping.
     */
    override fun onGetProductsResult(products: List<FensaVikProduct>?, error: FensaVikError?) =
        got("onGetProductsResult", products?.map { "${it.productId} ${it.getPrice()}" }, error)
    /**
     * Only the purchase's product id is kept. A null purchase records null beside the error.
     */
    override fun onPurchaseProductResult(purchase: FensaVikPurchase?, error: FensaVikError?) =
        got("onPurchaseProductResult", purchase?.productId, error)
    override fun onFinishPurchaseResult(purchase: FensaVikPurchase?, error: FensaVikError?) =
        got("onFinishPurchaseResult", purchase?.productId, error)
    override fun onCheckMobilePurchase(itemName: String, bought: Boolean, error: FensaVikError?) =
        got("onCheckMobilePurchase", itemName, bought, error)
    override fun onPurchaseProductInternalOrderResult(productId: String, status: InternalOrderStatus, error: FensaVikError?) =
        got("onPurchaseProductInternalOrderResult", productId, status, error)
    override fun onShowWebStoreResult(error: FensaVikError?) = got("onShowWebStoreResult", error)

    /** The game's ad listener, printing into the same list. */
    val ads = object : AdvertisingListener {
        override fun onInitializeResult(error: FensaVikError?) = got("ads.onInitializeResult", error)
        override fun onAdLoadResult(adType: String, placement: String?, error: FensaVikError?) =
            got("ads.onAdLoadResult", adType, placement, error)
        override fun onAdShowResult(adType: String, placement: String?, error: FensaVikError?) =
            got("ads.onAdShowResult", adType, placement, error)
        override fun onAdDismissed(adType: String, placement: String?) = got("ads.onAdDismissed", adType, placement)
        override fun onUserEarnedReward(adType: String, placement: String?, rewardType: String, rewardAmount: Int) =
            got("ads.onUserEarnedReward", adType, placement, rewardType, rewardAmount)
    }
}
