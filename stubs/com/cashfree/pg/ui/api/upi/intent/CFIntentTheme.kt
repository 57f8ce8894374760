/*
 * Stand-in for Cashfree's UPI intent theme (com.cashfree.pg.ui.api.upi.intent, not served here).
 * See com/cashfree/pg/api/CFPaymentGatewayService.kt.
 */
package com.cashfree.pg.ui.api.upi.intent

class CFIntentTheme private constructor(val primaryTextColor: String?, val backgroundColor: String?) {
    class CFIntentThemeBuilder {
        private var primaryText: String? = null
        private var background: String? = null

        fun setPrimaryTextColor(color: String) = apply { primaryText = color }
        fun setBackgroundColor(color: String) = apply { background = color }
        fun build() = CFIntentTheme(primaryText, background)
    }
}
