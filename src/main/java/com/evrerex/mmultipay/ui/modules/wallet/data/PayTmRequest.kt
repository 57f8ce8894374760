package com.evrerex.mmultipay.ui.modules.wallet.data

import com.google.gson.annotations.SerializedName

/**
 * The Paytm order of a PGModelForApp, under the upper-case keys the server writes. The transaction
 * token travels beside it, in PGModelForApp.token.
 */
data class PayTmRequest(
    @SerializedName("ORDER_ID") val ordeR_ID: String? = null,
    @SerializedName("MID") val mid: String? = null,
    @SerializedName("TXN_AMOUNT") val txN_AMOUNT: String? = null,
    @SerializedName("CALLBACK_URL") val callbacK_URL: String? = null,
)
