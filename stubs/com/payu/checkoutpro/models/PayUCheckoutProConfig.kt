/*
 * Stand-in for PayU CheckoutPro's PayUCheckoutProConfig (com.payu.checkoutpro.models, not served
 * here): the checkout screen's settings, with only the ones the app sets. See PayUCheckoutPro.kt.
 */
package com.payu.checkoutpro.models

class PayUCheckoutProConfig {
    var merchantName: String? = null
    var showCbToolbar: Boolean = true
    var autoSelectOtp: Boolean = false
    var autoApprove: Boolean = false
    var merchantSmsPermission: Boolean = false
    var showExitConfirmationOnPaymentScreen: Boolean = true
    var showExitConfirmationOnCheckoutScreen: Boolean = true
    var merchantLogo: Int = 0
    var merchantResponseTimeout: Int = 0
    var waitingTime: Int = 0
    var enforcePaymentList: ArrayList<HashMap<String, String>>? = null
}
