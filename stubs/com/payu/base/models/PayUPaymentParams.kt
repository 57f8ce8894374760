/*
 * Stand-in for PayU CheckoutPro's PayUPaymentParams (com.payu.base.models, not served here): the
 * order handed to PayUCheckoutPro.open, built with only the setters the app calls. See
 * com/payu/checkoutpro/PayUCheckoutPro.kt.
 */
package com.payu.base.models

class PayUPaymentParams private constructor(
    val amount: String?,
    val isProduction: Boolean,
    val productInfo: String?,
    val key: String?,
    val phone: String?,
    val transactionId: String?,
    val firstName: String?,
    val email: String?,
    val surl: String?,
    val furl: String?,
    val additionalParams: HashMap<String, Any?>,
    val userCredential: String?,
) {
    class Builder {
        private var amount: String? = null
        private var isProduction = false
        private var productInfo: String? = null
        private var key: String? = null
        private var phone: String? = null
        private var transactionId: String? = null
        private var firstName: String? = null
        private var email: String? = null
        private var surl: String? = null
        private var furl: String? = null
        private var additionalParams: HashMap<String, Any?> = HashMap()
        private var userCredential: String? = null

        fun setAmount(amount: String?) = apply { this.amount = amount }
        fun setIsProduction(isProduction: Boolean) = apply { this.isProduction = isProduction }
        fun setProductInfo(productInfo: String?) = apply { this.productInfo = productInfo }
        fun setKey(key: String?) = apply { this.key = key }
        fun setPhone(phone: String?) = apply { this.phone = phone }
        fun setTransactionId(transactionId: String?) = apply { this.transactionId = transactionId }
        fun setFirstName(firstName: String?) = apply { this.firstName = firstName }
        fun setEmail(email: String?) = apply { this.email = email }
        fun setSurl(surl: String?) = apply { this.surl = surl }
        fun setFurl(furl: String?) = apply { this.furl = furl }
        fun setAdditionalParams(additionalParams: HashMap<String, Any?>) = apply { this.additionalParams = additionalParams }
        fun setUserCredential(userCredential: String?) = apply { this.userCredential = userCredential }

        /** Standing orders (SI) are not used by the app, which passes null. */
        fun setPayUSIParams(payUSIParams: Any?) = apply { }

        /**
         * The value given to setPayUSIParams is not kept, so the built params never carry
         * standing-order details; PayU's own Builder passes them on into the params it builds.
         */
        fun build() = PayUPaymentParams(amount, isProduction, productInfo, key, phone, transactionId, firstName,
            email, surl, furl, additionalParams, userCredential)
    }
}
