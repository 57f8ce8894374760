/*
 * Stand-in for Cashfree's UPI intent checkout settings (com.cashfree.pg.ui.api.upi.intent, not
 * served here): the app takes the defaults. See com/cashfree/pg/api/CFPaymentGatewayService.kt.
 */
package com.cashfree.pg.ui.api.upi.intent

class CFUPIIntentCheckout private constructor() {
    class CFUPIIntentBuilder {
        fun build() = CFUPIIntentCheckout()
    }
}
