/*
 * Stand-in for PayU's CheckoutPro SDK entry point (com.payu.checkoutpro.PayUCheckoutPro, not
 * served here). A payment gateway is a billing service: this stand-in takes no payment. Like the
 * SDK it first asks the app for the payment hash (generateHash), then answers unpaid through the
 * listener (onPaymentFailure with PayU's failure response). Only a test's own call may set
 * answerPaid to have it answer paid.
 */
package com.payu.checkoutpro

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.payu.base.models.PayUPaymentParams
import com.payu.checkoutpro.models.PayUCheckoutProConfig
import com.payu.ui.model.listeners.PayUCheckoutProListener
import org.json.JSONObject

object PayUCheckoutPro {
    /** The hash CheckoutPro asks for before it shows the payment options. */
    private const val PAYMENT_HASH = "payment_related_details_for_mobile_sdk"

    /** False (unpaid) unless a test sets it; read when checkout opens. */
    @JvmStatic
    var answerPaid: Boolean = false

    /** The order of the last checkout opened, for tests. */
    @JvmStatic
    var lastParams: PayUPaymentParams? = null

    /**
     * The config is ignored here, whereas the SDK applies it to its checkout screen.
     */
    @JvmStatic
    fun open(
        activity: Activity,
        payUPaymentParams: PayUPaymentParams,
        payUCheckoutProConfig: PayUCheckoutProConfig?,
        payUCheckoutProListener: PayUCheckoutProListener,
    ) {
        lastParams = payUPaymentParams
        val paid = answerPaid
        val main = Handler(Looper.getMainLooper())
        main.post {
            val hashString = "${payUPaymentParams.key}|$PAYMENT_HASH|${payUPaymentParams.userCredential}|"
            payUCheckoutProListener.generateHash(hashMapOf("hashName" to PAYMENT_HASH, "hashString" to hashString)) { hashes ->
                // Checkout goes on only once the hash it asked for has come back
                if (hashes[PAYMENT_HASH].isNullOrEmpty()) return@generateHash
                main.post {
                    val payuResponse = JSONObject()
                        .put("txnid", payUPaymentParams.transactionId)
                        .put("amount", payUPaymentParams.amount)
                        .put("key", payUPaymentParams.key)
                        .put("status", if (paid) "success" else "failure")
                        .put("unmappedstatus", if (paid) "captured" else "userCancelled")
                        .put("field9", if (paid) "Transaction Completed Successfully" else "Cancelled by user")
                        .toString()
                    val response = hashMapOf<String, Any?>("payuResponse" to payuResponse, "merchantResponse" to "")
                    if (paid) payUCheckoutProListener.onPaymentSuccess(response)
                    else payUCheckoutProListener.onPaymentFailure(response)
                }
            }
        }
    }
}
