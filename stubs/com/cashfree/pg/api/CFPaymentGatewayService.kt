/*
 * Stand-in for Cashfree's payment gateway SDK (com.cashfree.pg.api.CFPaymentGatewayService, not
 * served here). A payment gateway is a billing service: this stand-in takes no payment and answers
 * unpaid through the checkout callback the app set (onPaymentFailure), for the web checkout and the
 * UPI intent flow alike. Only a test's own call may set answerPaid to have it answer
 * onPaymentVerify.
 */
package com.cashfree.pg.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cashfree.pg.core.api.CFSession
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.api.webcheckout.CFWebCheckoutPayment
import com.cashfree.pg.ui.api.upi.intent.CFUPIIntentCheckoutPayment

class CFPaymentGatewayService private constructor() {
    private var callback: CFCheckoutResponseCallback? = null

    /** The callback is shared: a later one replaces the earlier. */
    fun setCheckoutCallback(callback: CFCheckoutResponseCallback) {
        this.callback = callback
    }

    /**
     * The context is ignored here, whereas the SDK opens its checkout screen from it.
     */
    fun doPayment(context: Context, payment: CFWebCheckoutPayment) = pay(payment.session)

    fun doPayment(context: Context, payment: CFUPIIntentCheckoutPayment) = pay(payment.session)

    private fun pay(session: CFSession?) {
        lastSession = session
        val paid = answerPaid
        val callback = callback ?: return
        val orderId = session?.orderId
        Handler(Looper.getMainLooper()).post {
            if (paid) callback.onPaymentVerify(orderId)
            else callback.onPaymentFailure(CFErrorResponse("FAILED", "payment_cancelled", "Payment cancelled by user"), orderId)
        }
    }

    companion object {
        private val instance = CFPaymentGatewayService()

        @JvmStatic
        fun getInstance(): CFPaymentGatewayService = instance

        /** False (unpaid) unless a test sets it; read when a payment starts. */
        @JvmStatic
        var answerPaid: Boolean = false

        /** The session of the last payment started, for tests. */
        @JvmStatic
        var lastSession: CFSession? = null
    }
}
