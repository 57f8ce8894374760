/*
 * Stand-in for Cashfree's payment session (com.cashfree.pg.core.api.CFSession, not served here):
 * the order a Cashfree payment is for. See com/cashfree/pg/api/CFPaymentGatewayService.kt.
 */
package com.cashfree.pg.core.api

class CFSession private constructor(
    val environment: Environment,
    val paymentSessionID: String,
    val orderId: String,
) {
    enum class Environment { SANDBOX, PRODUCTION }

    class CFSessionBuilder {
        private var environment = Environment.SANDBOX
        private var paymentSessionID = ""
        private var orderId = ""

        fun setEnvironment(environment: Environment) = apply { this.environment = environment }
        fun setPaymentSessionID(paymentSessionID: String) = apply { this.paymentSessionID = paymentSessionID }
        fun setOrderId(orderId: String) = apply { this.orderId = orderId }
        fun build() = CFSession(environment, paymentSessionID, orderId)
    }
}
