/*
 * Stand-in for Paytm's All-in-One SDK callback (com.paytm.pgsdk.PaytmPaymentTransactionCallback,
 * not served here): how TransactionManager reports the outcome. See TransactionManager.kt.
 */
package com.paytm.pgsdk

import android.os.Bundle

interface PaytmPaymentTransactionCallback {
    /** inResponse holds Paytm's result fields: STATUS (TXN_SUCCESS, TXN_FAILURE...), RESPMSG, ORDERID... */
    fun onTransactionResponse(inResponse: Bundle?)

    fun networkNotAvailable()

    fun onErrorProceed(error: String?)

    fun clientAuthenticationFailed(error: String?)

    fun someUIErrorOccurred(error: String)

    fun onErrorLoadingWebPage(errorCode: Int, error: String, failingUrl: String)

    fun onBackPressedCancelTransaction()

    fun onTransactionCancel(error: String?, bundle: Bundle?)
}
