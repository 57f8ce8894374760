/*
 * Stand-in for Cashfree's UPI intent payment (com.cashfree.pg.ui.api.upi.intent, not served here):
 * a session paid in a UPI app. See com/cashfree/pg/api/CFPaymentGatewayService.kt.
 */
package com.cashfree.pg.ui.api.upi.intent

import com.cashfree.pg.core.api.CFSession

class CFUPIIntentCheckoutPayment private constructor(
    val session: CFSession?,
    val checkout: CFUPIIntentCheckout?,
    val theme: CFIntentTheme?,
) {
    class CFUPIIntentPaymentBuilder {
        private var session: CFSession? = null
        private var checkout: CFUPIIntentCheckout? = null
        private var theme: CFIntentTheme? = null

        fun setSession(session: CFSession) = apply { this.session = session }
        fun setCfUPIIntentCheckout(checkout: CFUPIIntentCheckout) = apply { this.checkout = checkout }
        fun setCfIntentTheme(theme: CFIntentTheme) = apply { this.theme = theme }
        fun build() = CFUPIIntentCheckoutPayment(session, checkout, theme)
    }
}
