/*
 * Stand-in for Razorpay's Checkout SDK (com.razorpay:checkout / standard-core), whose classes are
 * not served here. A payment gateway is a billing service: this stand-in takes no payment and
 * answers unpaid (the payment is cancelled) through the PaymentResultListener the opening activity
 * implements, as Razorpay does. Only a test's own call may set answerPaid to have it answer paid.
 */
package com.razorpay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** The checkout screen: opened by an activity that implements [PaymentResultListener]. */
class Checkout {
    private var keyId: String? = null
    private var image: Int = 0

    fun setKeyID(keyId: String?) {
        this.keyId = keyId
    }

    fun setImage(image: Int) {
        this.image = image
    }

    /**
     * Shows checkout for the order in [options]; the activity's listener gets the answer once the
     * main thread is free again. Unpaid: onPaymentError with Razorpay's "payment cancelled" error.
     */
    fun open(activity: Activity?, options: JSONObject) {
        val listener = activity as? PaymentResultListener ?: throw IllegalArgumentException("Activity must implement PaymentResultListener")
        lastOptions = options
        val paid = answerPaid
        // Unlike Razorpay, no checkout screen is shown; the answer is simply posted to the main
        // looper.
        Handler(Looper.getMainLooper()).post {
            if (paid) listener.onPaymentSuccess("pay_" + options.optString("order_id").ifEmpty { "standin" })
            else listener.onPaymentError(PAYMENT_CANCELED,
                JSONObject().put("error", JSONObject().put("code", "BAD_REQUEST_ERROR")
                    .put("description", "Payment processing cancelled by user")).toString())
        }
    }

    companion object {
        /** Razorpay's error code for a payment the user cancelled. */
        const val PAYMENT_CANCELED = 0

        /** False (unpaid) unless a test sets it; read when checkout opens. */
        @JvmStatic
        var answerPaid: Boolean = false

        /** The options of the last checkout opened, for tests. */
        @JvmStatic
        var lastOptions: JSONObject? = null
    }
}
