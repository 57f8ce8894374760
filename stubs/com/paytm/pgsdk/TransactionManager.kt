/*
 * Stand-in for Paytm's All-in-One SDK (com.paytm.pgsdk.TransactionManager, not served here). A
 * payment gateway is a billing service: this stand-in takes no payment. With no Paytm app on the
 * device the SDK pays in its own web page and reports through the callback; so does this stand-in,
 * which answers unpaid (onTransactionResponse with STATUS TXN_FAILURE). Only a test's own call may
 * set answerPaid to have it answer TXN_SUCCESS.
 */
package com.paytm.pgsdk

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper

class TransactionManager(
    private val order: PaytmOrder,
    private val callback: PaytmPaymentTransactionCallback,
) {
    private var showPaymentUrl: String? = null

    /**
     * This stub stores the URL but never reads it, whereas the SDK loads its web payment page from
     * it.
     */
    fun setShowPaymentUrl(url: String?) {
        showPaymentUrl = url
    }

    /** Starts the payment; requestCode is what the Paytm app would answer onActivityResult with. */
    fun startTransaction(activity: Activity?, requestCode: Int) {
        lastOrder = order
        val paid = answerPaid
        Handler(Looper.getMainLooper()).post {
            callback.onTransactionResponse(Bundle().apply {
                putString("ORDERID", order.orderId)
                putString("MID", order.mid)
                putString("TXNAMOUNT", order.amount)
                putString("CURRENCY", "INR")
                putString("STATUS", if (paid) "TXN_SUCCESS" else "TXN_FAILURE")
                putString("RESPCODE", if (paid) "01" else "141")
                putString("RESPMSG", if (paid) "Txn Success" else "User has not completed transaction.")
            })
        }
    }

    companion object {
        /** False (unpaid) unless a test sets it; read when a transaction starts. */
        @JvmStatic
        var answerPaid: Boolean = false

        /** The order of the last transaction started, for tests. */
        @JvmStatic
        var lastOrder: PaytmOrder? = null
    }
}
