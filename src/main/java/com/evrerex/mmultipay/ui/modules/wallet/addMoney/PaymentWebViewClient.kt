/*
 * Watches a payment WebView's navigation and turns it into callbacks. A URL for a UPI payment is
 * not loaded; it becomes an Intent passed with pgId to onUpiIntentDetected. The shared loader
 * state is true while a page loads and false once it finishes. A finished page whose URL matches a
 * gateway return or callback pattern calls onDismiss.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney

import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState

import com.evrerex.mmultipay.util.toUpiIntent

class PaymentWebViewClient(
    private val onUpiIntentDetected: (Intent, Int) -> Unit,
    private val pgId: Int,
    private val loader: MutableState<Boolean>,
    private val onDismiss: () -> Unit
) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Log.e("TAG", "shouldOverrideUrlLoading: $url")
        return if (url.contains("upi://pay", ignoreCase = true)
            || url.contains("pg/v1/pay")
        ) {
            val intent = url.toUpiIntent()
            onUpiIntentDetected(intent, pgId)
            true
        } else {
            false
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loader.value = true

    }

    override fun onPageFinished(view: WebView, url: String) {

        super.onPageFinished(view, url)
        loader.value = false
        Log.e("TAG", "onPageFinished: $url")
        // Gateway return/callback pages mean the payment flow is over
        when {
            // Only the PhonePeReturn pattern is case-sensitive. onDismiss runs again for every
            // later page that also matches.
            url.contains("PhonePeReturn?TID=")
                    || url.contains("pgcallback/upigatewayredirectnew", ignoreCase = true)
                    || url.contains("PGCallback/CCAvenueWebHook", ignoreCase = true)
                    || url.contains("allupireturn?", ignoreCase = true)
            -> {
                onDismiss()
            }
        }
    }
}
