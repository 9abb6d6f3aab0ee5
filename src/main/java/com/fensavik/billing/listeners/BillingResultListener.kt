/*
 * Declares the seven callbacks the billing code reports through. Results that can be absent are
 * nullable, while product ids, item names, the bought flag and the order status are non-null even
 * when an error is passed.
 */
package com.fensavik.billing.listeners

import com.fensavik.base.error.FensaVikError
import com.fensavik.billing.dto.FensaVikProduct
import com.fensavik.billing.dto.FensaVikPurchase
import com.fensavik.billing.internal.InternalOrderStatus

/**
 * Results of the billing module, each with a null error on success.
 */
interface BillingResultListener {
    fun onInitializeResult(error: FensaVikError?)

    fun onGetProductsResult(products: List<FensaVikProduct>?, error: FensaVikError?)

    fun onPurchaseProductResult(purchase: FensaVikPurchase?, error: FensaVikError?)

    fun onFinishPurchaseResult(purchase: FensaVikPurchase?, error: FensaVikError?)

    /**
     * status gives the internal order's state for productId, next to any error.
     */
    fun onPurchaseProductInternalOrderResult(productId: String, status: InternalOrderStatus, error: FensaVikError?)

    fun onCheckMobilePurchase(itemName: String, bought: Boolean, error: FensaVikError?)

    fun onShowWebStoreResult(error: FensaVikError?)
}
