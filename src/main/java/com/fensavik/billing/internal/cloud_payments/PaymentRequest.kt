/*
 * Models the JSON body of a payment request as Gson-mapped data classes: the top-level request
 * holds terminal, amount and display settings and nests a user, a list of items, a receipt and a
 * metadata block. Each wire key comes from its SerializedName string, so Kotlin properties can be
 * renamed, but changing an annotation changes the JSON sent.
 */
package com.fensavik.billing.internal.cloud_payments

import com.google.gson.annotations.SerializedName

// QuasaVia API payload structure
internal data class PaymentRequest(
    @SerializedName("publicTerminalId") val publicTerminalId: String,
    @SerializedName("description") val description: String,
    @SerializedName("paymentSchema") val paymentSchema: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("culture") val culture: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("skin") val skin: String,
    @SerializedName("autoClose") val autoClose: Int,
    @SerializedName("cryptogramMode") val cryptogramMode: Boolean,
    @SerializedName("externalId") val externalId: String,
    @SerializedName("userInfo") val userInfo: UserInfo,
    @SerializedName("items") val items: List<PaymentItem>,
    @SerializedName("receipt") val receipt: Receipt,
    @SerializedName("restrictedPaymentMethods") val restrictedPaymentMethods: List<String> = listOf(),
    @SerializedName("metadata") val metadata: PaymentMetadata,
    @SerializedName("successRedirectUrl") val successRedirectUrl: String,
    @SerializedName("failRedirectUrl") val failRedirectUrl: String,
    @SerializedName("receiptEmail") val receiptEmail: String? = null,
    @SerializedName("tokenize") val tokenize: Boolean,
    @SerializedName("emailBehavior") val emailBehavior: String,
) {

    /**
     * Serialized under userInfo; email defaults to null, so a user can be built from accountId
     * alone.
     */
    data class UserInfo(
        @SerializedName("accountId") val accountId: String,
        @SerializedName("email") val email: String? = null
    )

    /**
     * Entries of the top-level items list; amount here is an Int while the request's own amount is
     * a String.
     */
    data class PaymentItem(
        @SerializedName("id") val id: String,
        @SerializedName("amount") val amount: Int,
        @SerializedName("count") val count: Int,
        @SerializedName("description") val description: String,
    )

    /**
     * Its email is separate from the request's receiptEmail and the UserInfo email, and all three
     * default to null.
     */
    data class Receipt(
        @SerializedName("items") val items: List<ReceiptItem>,
        @SerializedName("email") val email: String? = null,
        @SerializedName("amounts") val amounts: ReceiptAmounts
    )

    data class ReceiptItem(
        @SerializedName("label") val label: String,
        @SerializedName("price") val price: Int,
        @SerializedName("quantity") val quantity: Int,
        @SerializedName("measurementUnit") val measurementUnit: String,
    )

    /**
     * All four totals are non-null Ints with no defaults, so callers must pass each one.
     */
    data class ReceiptAmounts(
        @SerializedName("electronic") val electronic: Int,
        @SerializedName("advancePayment") val advancePayment: Int,
        @SerializedName("credit") val credit: Int,
        @SerializedName("provision") val provision: Int
    )

    /**
     * Unlike the other classes, its keys are snake_case, and the isX properties drop the prefix:
     * isGameCenter is written as game_center.
     */
    data class PaymentMetadata(
        @SerializedName("transaction_id") val transactionId: String,
        @SerializedName("game_center") val isGameCenter: Boolean,
        @SerializedName("mobile") val isMobile: Boolean,
        @SerializedName("item_id") val itemId: String,
        @SerializedName("item_price") val itemPrice: Int,
        @SerializedName("project_id") val projectId: String,
        @SerializedName("region") val region: String,
        @SerializedName("user_id") val userId: String,
        @SerializedName("is_guest") val isGuest: Boolean,
    )
}
