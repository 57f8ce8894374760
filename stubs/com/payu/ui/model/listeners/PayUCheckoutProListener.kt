/*
 * Stand-in for PayU CheckoutPro's PayUCheckoutProListener (com.payu.ui.model.listeners, not served
 * here): the callbacks the app hands to PayUCheckoutPro.open. See com/payu/checkoutpro/PayUCheckoutPro.kt.
 */
package com.payu.ui.model.listeners

import android.webkit.WebView
import com.payu.base.models.ErrorResponse

interface PayUCheckoutProListener {
    fun setWebViewProperties(webView: WebView?, bank: Any?)

    /** response is a HashMap with "payuResponse" (PayU's JSON) and "merchantResponse". */
    fun onPaymentSuccess(response: Any)

    fun onPaymentFailure(response: Any)

    fun onPaymentCancel(isTxnInitiated: Boolean)

    fun onError(errorResponse: ErrorResponse)

    /** map holds "hashName" and "hashString"; the app answers through hashGenerationListener. */
    fun generateHash(map: HashMap<String, String?>, hashGenerationListener: PayUHashGenerationListener)
}
