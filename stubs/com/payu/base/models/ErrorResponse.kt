/*
 * Stand-in for PayU CheckoutPro's ErrorResponse (com.payu.base.models, not served here): what
 * PayUCheckoutProListener.onError receives. See com/payu/checkoutpro/PayUCheckoutPro.kt.
 */
package com.payu.base.models

class ErrorResponse(var errorMessage: String? = null)
