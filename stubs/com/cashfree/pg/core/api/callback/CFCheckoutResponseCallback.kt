/*
 * Stand-in for Cashfree's checkout callback (com.cashfree.pg.core.api.callback, not served here).
 * See com/cashfree/pg/api/CFPaymentGatewayService.kt.
 */
package com.cashfree.pg.core.api.callback

import com.cashfree.pg.core.api.utils.CFErrorResponse

interface CFCheckoutResponseCallback {
    /** The payment went through; the merchant verifies the order with its server. */
    fun onPaymentVerify(orderId: String?)

    fun onPaymentFailure(cFErrorResponse: CFErrorResponse?, orderId: String?)
}
