/*
 * Stand-in for Razorpay's PaymentResultListener (com.razorpay standard-core, not served here): the
 * callback the activity that opens Checkout implements. See Checkout.kt.
 */
package com.razorpay

interface PaymentResultListener {
    fun onPaymentSuccess(razorpayPaymentId: String?)

    fun onPaymentError(code: Int, response: String?)
}
