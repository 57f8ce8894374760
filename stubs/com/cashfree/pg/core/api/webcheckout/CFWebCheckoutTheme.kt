/*
 * Stand-in for Cashfree's web checkout theme (com.cashfree.pg.core.api.webcheckout, not served
 * here). See com/cashfree/pg/api/CFPaymentGatewayService.kt.
 */
package com.cashfree.pg.core.api.webcheckout

class CFWebCheckoutTheme private constructor(val navigationBarBackgroundColor: String?, val navigationBarTextColor: String?) {
    class CFWebCheckoutThemeBuilder {
        private var background: String? = null
        private var text: String? = null

        fun setNavigationBarBackgroundColor(color: String) = apply { background = color }
        fun setNavigationBarTextColor(color: String) = apply { text = color }
        fun build() = CFWebCheckoutTheme(background, text)
    }
}
