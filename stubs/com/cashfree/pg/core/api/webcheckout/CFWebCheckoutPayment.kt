/*
 * Stand-in for Cashfree's web checkout payment (com.cashfree.pg.core.api.webcheckout, not served
 * here): a session paid in Cashfree's hosted page. See com/cashfree/pg/api/CFPaymentGatewayService.kt.
 */
package com.cashfree.pg.core.api.webcheckout

import com.cashfree.pg.core.api.CFSession

class CFWebCheckoutPayment private constructor(val session: CFSession?, val theme: CFWebCheckoutTheme?) {
    class CFWebCheckoutPaymentBuilder {
        private var session: CFSession? = null
        private var theme: CFWebCheckoutTheme? = null

        fun setSession(session: CFSession) = apply { this.session = session }
        fun setCFWebCheckoutUITheme(theme: CFWebCheckoutTheme) = apply { this.theme = theme }
        fun build() = CFWebCheckoutPayment(session, theme)
    }
}
