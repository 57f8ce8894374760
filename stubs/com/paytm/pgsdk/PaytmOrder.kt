/*
 * Stand-in for Paytm's All-in-One SDK order (com.paytm.pgsdk.PaytmOrder, not served here): the
 * order TransactionManager pays. See TransactionManager.kt.
 */
package com.paytm.pgsdk

class PaytmOrder(
    val orderId: String?,
    val mid: String?,
    val txnToken: String?,
    val amount: String?,
    val callbackUrl: String?,
)
