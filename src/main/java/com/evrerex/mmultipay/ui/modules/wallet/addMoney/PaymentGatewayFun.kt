/*
 * Routes a wallet top-up to a payment gateway SDK, a web page or a UPI intent, chosen by the
 * numeric gateway id in PGModelForApp. openPaymentGateway checks that the request block for the
 * chosen id is present, then either calls one of the SDK helpers in this file or starts
 * WebViewActivity or a UPI intent through a launcher taken from getLauncher. The Paytm, Cashfree
 * and PayU helpers turn their SDK callbacks into AddMoneyResult values tagged with the gateway id
 * and pass them to onComplete. The Cashfree path builds its result JSON with
 * buildCashFreeResponseJson, and extractRazorpayErrorMessage turns a Razorpay error payload into
 * one readable line.
 */
package com.evrerex.mmultipay.ui.modules.wallet.addMoney

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import com.cashfree.pg.api.CFPaymentGatewayService
import com.cashfree.pg.core.api.CFSession
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.api.webcheckout.CFWebCheckoutPayment
import com.cashfree.pg.core.api.webcheckout.CFWebCheckoutTheme
import com.cashfree.pg.ui.api.upi.intent.CFIntentTheme
import com.cashfree.pg.ui.api.upi.intent.CFUPIIntentCheckout
import com.cashfree.pg.ui.api.upi.intent.CFUPIIntentCheckoutPayment
import com.sellerix.mobikwikpglib.PaymentCheckout
import com.sellerix.mobikwikpglib.lib.transactional.TransactionData
import com.sellerix.mobikwikpglib.lib.transactional.TransactionDataBuilder
import com.sellerix.mobikwikpglib.utils.Enums
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.TransactionManager
import com.payu.base.models.ErrorResponse
import com.payu.base.models.PayUPaymentParams
import com.payu.checkoutpro.PayUCheckoutPro
import com.payu.checkoutpro.models.PayUCheckoutProConfig
import com.payu.ui.model.listeners.PayUCheckoutProListener
import com.payu.ui.model.listeners.PayUHashGenerationListener
import com.razorpay.Checkout
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.AddMoneyResult
import com.evrerex.mmultipay.ui.modules.wallet.data.CashFreeRequest
import com.evrerex.mmultipay.ui.modules.wallet.data.PGModelForApp
import com.evrerex.mmultipay.ui.modules.wallet.data.PayTmRequest
import com.evrerex.mmultipay.ui.modules.wallet.data.ZaakPayReq
import com.evrerex.mmultipay.util.Constants
import com.evrerex.mmultipay.util.activity
import com.evrerex.mmultipay.util.appViewModel
import com.evrerex.mmultipay.util.json
import com.evrerex.mmultipay.util.showToast
import com.evrerex.mmultipay.util.toUpiIntent
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Dispatches on pgid. A missing request block for the chosen id ends the call at once with a
 * Failure for that id, so no launcher or SDK is touched. primaryColor is an ARGB int that becomes
 * a hex colour string for gateway themes. getLauncher supplies the launcher for intent-based
 * flows, and generateHash is used only by the PayU path.
 */
fun openPaymentGateway(
    pgModelForApp: PGModelForApp,
    primaryColor: Int,
    getLauncher: (Int) -> ActivityResultLauncher<Intent>,
    selectedPaymentMethod: String,
    context: Context,
    generateHash: (String, String, onResult: (String) -> Unit) -> Unit,
    onComplete: (AddMoneyResult<String>) -> Unit
) {
    when (pgModelForApp.pgid) {
        2 -> {
            val data = pgModelForApp.rPayRequest ?: run {
                onComplete(AddMoneyResult.Failure(2, "RazorPay Request data not found"))
                return
            }
            // An ARGB colour of 0xFF6200EE becomes "#ff6200ee", an eight-digit hex string that
            // goes into the Razorpay options along with the selected method.
            val options = data.getOptions("#${Integer.toHexString(primaryColor)}", selectedPaymentMethod)
            val checkout = Checkout()
            checkout.setKeyID(data.key_id)

            checkout.setImage(R.drawable.img_logo_with_text)
            try {
                // Opening needs the activity behind context. Any exception thrown while opening is
                // reported as Failure(2) with the exception's message.
                checkout.open(context.activity, options)
            } catch (e: Exception) {
                e.printStackTrace()
                onComplete(AddMoneyResult.Failure(2,e.localizedMessage))
            }
        }

        6 -> {
            // Only the keyVals part of the PayU request is used, so a null request and a null
            // keyVals both take the failure path.
            val data = pgModelForApp.payURequest?.keyVals ?: run {
                onComplete(AddMoneyResult.Failure(6, "PayU Request data not found"))
                return
            }
            // The amount is passed on separately because the PayU hash callback forwards it to
            // generateHash.
            openPayUSdk(
                context = context,
                amount = data.amount,
                payUPaymentParams = data.getPayUPaymentParams(),
                config = data.getPayUCheckoutProConfig(context, selectedPaymentMethod),
                generateHash = generateHash,
                onComplete = onComplete
            )
        }

        7 -> {
            val data = pgModelForApp.requestPTM ?: run {
                onComplete(AddMoneyResult.Failure(7, "PayTm Request data not found"))
                return
            }
            // The token comes from the top-level model, not from the PayTm request itself.
            openPayTmSdk(
                context = context,
                req = data,
                token = pgModelForApp.token,
                onComplete = onComplete
            )
        }

        8 -> {
            val data = pgModelForApp.cashfreeResponse ?: run {
                onComplete(AddMoneyResult.Failure(8, "CashFree Request data not found"))
                return
            }
            openCashFreeSdk(
                context = context,
                primaryColor = primaryColor,
                data = data,
                paymentMethod = selectedPaymentMethod,
                onComplete = onComplete
            )
        }

        10 -> {
            val data = pgModelForApp.upiGatewayRequest ?: run {
                onComplete(AddMoneyResult.Failure(10, "UPI Gateway Request data not found"))
                return
            }
            // isNullOrBlank treats null, "" and whitespace-only URLs alike: each is reported as a
            // failure and the web view is not opened.
            if (data.url.isNullOrBlank()) {
                onComplete(AddMoneyResult.Failure(10, "Web url not found"))
            } else {
                // WebViewActivity gets the gateway id under "pgId" and the page under "url". The
                // launcher here is requested with 0, while the extra carries 10.
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("pgId", 10)
                intent.putExtra("url", data.url)
                getLauncher(0).launch(intent)
            }
        }

        12 -> {
            val data = pgModelForApp.upiGatewayRequest ?: run {
                onComplete(AddMoneyResult.Failure(12, "UPI Gateway Request data not found"))
                return
            }
            // When isUpiIntent is set, the gateway's intent string is turned into a UPI intent;
            // otherwise the URL is loaded in WebViewActivity.
            if (data.isUpiIntent) {
                // runCatching covers both a null intentString, where the !! throws, and a launch
                // that no installed app can handle. Both are reported as "UPI Apps not found".
                runCatching {
                    getLauncher(12).launch(toUpiIntent(data.intentString!!))
                }.onFailure {
                    onComplete(AddMoneyResult.Failure(12, "UPI Apps not found"))
                }
            }
            else {
                if (data.url.isNullOrBlank()) {
                    onComplete(AddMoneyResult.Failure(12, "Web url not found"))
                } else {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("pgId", 12)
                    intent.putExtra("url", data.url)
                    getLauncher(12).launch(intent)
                }
            }
        }

        20 -> {
            val data = pgModelForApp.ccavenueResponse ?: run {
                onComplete(AddMoneyResult.Failure(12, "UPI Gateway Request data not found"))
                return
            }
            if (data.isUpiIntent) {
                runCatching {
                    getLauncher(20).launch(toUpiIntent(data.intentString!!))
                }.onFailure {
                    onComplete(AddMoneyResult.Failure(12, "UPI Apps not found"))
                }
            }
            else {
                // The URL and keyVals are both required here, because the page address is built
                // from them.
                if (data.url.isNullOrBlank() || data.keyVals == null) {
                    onComplete(AddMoneyResult.Failure(12, "Web url not found"))
                } else {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("pgId", 12)
                    // The encrypted request and access code are trimmed and appended as extra
                    // query parameters, so data.url must already carry a query string: base?x=1
                    // becomes base?x=1&encRequest=E&access_code=A.
                    intent.putExtra("url", "${data.url}&encRequest=${data.keyVals?.encRequest?.trim()}&access_code=${data.keyVals?.access_code?.trim()}")
                    getLauncher(20).launch(intent)
                }
            }
        }

        23 -> {

            val data = pgModelForApp.zaakpayRequest ?: run {
                onComplete(AddMoneyResult.Failure(23, "ZaakPay Request data not found"))
                return
            }
            if (data.isUpiIntent) {
                runCatching {
                    getLauncher(23).launch(toUpiIntent(data.intentString!!))
                }.onFailure {
                    onComplete(AddMoneyResult.Failure(23, "UPI Apps not found"))
                }
            }
            else{
                // The non-intent path passes the ZaakPay request straight to openZakPaySdk, which
                // takes no onComplete.
                openZakPaySdk(context, data)
            }

        }

        else -> {
            // An id with no matching branch only shows a toast.
            context.showToast("Payment Gateway not implemented")
        }
    }
}

/**
 * Builds a production TransactionData from the request's keyVals and starts the checkout with it.
 * The currency is fixed to INR, and the merchant name comes from the logged-in user's data. Every
 * keyVals field is read with a safe call, so a null keyVals passes nulls to the builder.
 */
fun openZakPaySdk(context: Context, request: ZaakPayReq) {


    val paymentCheckout = PaymentCheckout(context)

    val transactionData: TransactionData = TransactionDataBuilder()
        .withAmount(request.keyVals?.amount?.toBigInteger())
        .withChecksum(request.keyVals?.checksum)
        .withChecksumPO(request.keyVals?.checksumPO)
        .withCurrency("INR")
        .withOrderId(request.keyVals?.orderId)
        .withUserEmail(request.keyVals?.userEmail)
        .withReturnUrl(request.keyVals?.returnUrl)
        .withMerchantIconUrl(request.keyVals?.iconUrl)
        .withMerchantName(context.appViewModel().getLoginData()?.name)
        .withMerchantId(
            request.keyVals?.merchantIdentifier
        ).withEnvironment(Enums.Environment.PRODUCTION).build()

    paymentCheckout.startPayment(transactionData)

}

/**
 * Wraps the Paytm TransactionManager. It builds an order from the request fields plus the token,
 * and each override of the Paytm callback interface makes one onComplete call tagged with id 7.
 */
fun openPayTmSdk(
    context: Context,
    req: PayTmRequest,
    token: String?,
    onComplete: (AddMoneyResult<String>) -> Unit
) {
    val paytmCallback: PaytmPaymentTransactionCallback =
        object : PaytmPaymentTransactionCallback {
            override fun onTransactionResponse(inResponse: Bundle?) {
                // Only a STATUS of "TXN_SUCCESS" counts as success. Any other status, or a null
                // bundle, becomes a Failure whose message is RESPMSG.
                if (inResponse?.getString("STATUS") == "TXN_SUCCESS") {
                    onComplete(
                        AddMoneyResult.Success(
                            7,
                            rawResponse = inResponse.json().toString()
                        )
                    )
                } else {
                    onComplete(
                        AddMoneyResult.Failure(
                            7,
                            msg = inResponse?.getString("RESPMSG"),
                            rawResponse = inResponse?.json().toString()
                        )
                    )
                }
            }

            override fun networkNotAvailable() {
                onComplete(
                    AddMoneyResult.Failure(
                        7,
                        msg = "No network available"
                    )
                )
            }

            override fun onErrorProceed(error: String?) {
                onComplete(
                    AddMoneyResult.Failure(
                        7,
                        msg = error
                    )
                )
            }

            override fun clientAuthenticationFailed(error: String?) {
                onComplete(
                    AddMoneyResult.Failure(
                        7,
                        msg = error
                    )
                )
            }

            override fun someUIErrorOccurred(error: String) {
                onComplete(
                    AddMoneyResult.Failure(
                        7,
                        msg = error
                    )
                )
            }

            override fun onErrorLoadingWebPage(errorCode: Int, error: String, failingUrl: String) {
                onComplete(
                    AddMoneyResult.Failure(
                        7,
                        msg = error
                    )
                )
            }

            // A back-press cancel has no bundle, so it reports only a fixed message, while
            // onTransactionCancel below also keeps its bundle as the raw response.
            override fun onBackPressedCancelTransaction() {
                onComplete(
                    AddMoneyResult.Failure(
                        7,
                        msg = "Transaction Cancelled"
                    )
                )
            }

            override fun onTransactionCancel(error: String?, bundle: Bundle?) {
                onComplete(
                    AddMoneyResult.Failure(
                        7,
                        msg = error,
                        rawResponse = bundle?.json().toString()
                    )
                )
            }

        }
    // PaytmOrder takes the order id, merchant id, token, amount and callback URL in that order.
    val paytmOrder = PaytmOrder(req.ordeR_ID, req.mid, token, req.txN_AMOUNT, req.callbacK_URL)
    val transactionManager = TransactionManager(paytmOrder, paytmCallback)
    // The payment page is set to a fixed production endpoint before the transaction starts.
    transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage")
    // Request code INTENT_PAYTM_REQUEST_CODE (100) identifies this transaction in the hosting
    // activity's result handling.
    transactionManager.startTransaction(context.activity, Constants.INTENT_PAYTM_REQUEST_CODE)
}

/**
 * Runs a Cashfree production session through the shared CFPaymentGatewayService instance, using
 * either the UPI intent checkout or the web checkout. It reports results as JSON built by
 * buildCashFreeResponseJson.
 */
fun openCashFreeSdk(
    context: Context,
    primaryColor: Int,
    data: CashFreeRequest,
    paymentMethod: String,
    onComplete: (AddMoneyResult<String>) -> Unit
) {
    // A null token or order id becomes an empty string, so the builder never receives null.
    val session = CFSession.CFSessionBuilder()
        .setEnvironment(CFSession.Environment.PRODUCTION)
        .setPaymentSessionID(data.token ?: "")
        .setOrderId(data.orderID ?: "")
        .build()
    val callback: CFCheckoutResponseCallback = object : CFCheckoutResponseCallback {
        // Success is reported with JSON built locally. The orderId passed in by the SDK is not
        // used; the order id comes from data.
        override fun onPaymentVerify(orderId: String?) {
            onComplete(
                AddMoneyResult.Success(
                    8,
                    buildCashFreeResponseJson(data, "SUCCESS").toString()
                )
            )
        }

        override fun onPaymentFailure(cFErrorResponse: CFErrorResponse?, orderId: String?) {
            onComplete(
                AddMoneyResult.Failure(
                    8,
                    msg = cFErrorResponse?.message,
                    buildCashFreeResponseJson(data, "FAILED").toString()
                )
            )
        }
    }
    // The callback is set on the shared instance before doPayment, so this call's onComplete
    // receives the result. A later call to this function replaces the callback.
    CFPaymentGatewayService.getInstance().setCheckoutCallback(callback)
    // UPI checkout is chosen if either the selected method or the server's paymentModes contains
    // "upi", ignoring case. "UPI_COLLECT" or "upi" both match, while "card" with a null
    // paymentModes falls through to web checkout.
    if (paymentMethod.lowercase(Locale.getDefault()).contains("upi") || data.paymentModes?.lowercase(Locale.getDefault())
            ?.contains("upi") == true
    ) {
        // The UPI screen uses the primary colour for its text on a white background.
        val cfTheme =
            CFIntentTheme.CFIntentThemeBuilder()
                .setPrimaryTextColor("#${Integer.toHexString(primaryColor)}")
                .setBackgroundColor("#FFFFFF")
                .build()
        val cfPayment = CFUPIIntentCheckoutPayment.CFUPIIntentPaymentBuilder()
            .setSession(session)
            .setCfUPIIntentCheckout(CFUPIIntentCheckout.CFUPIIntentBuilder().build())
            .setCfIntentTheme(cfTheme)
            .build()
        CFPaymentGatewayService.getInstance().doPayment(context, cfPayment)
    } else {
        // The web checkout uses the primary colour for its navigation bar, with white text.
        val paymentComponent = CFWebCheckoutPayment.CFWebCheckoutPaymentBuilder()
            .setSession(session)
            .setCFWebCheckoutUITheme(
                CFWebCheckoutTheme.CFWebCheckoutThemeBuilder()
                    .setNavigationBarBackgroundColor("#${Integer.toHexString(primaryColor)}")
                    .setNavigationBarTextColor("#FFFFFF")
                    .build()
            )
            .build()
        CFPaymentGatewayService.getInstance().doPayment(context, paymentComponent)
    }
}

/**
 * Opens PayU CheckoutPro on the activity behind context. The !! means a context with no activity
 * throws before anything opens.
 */
private fun openPayUSdk(
    context: Context,
    amount: String?,
    payUPaymentParams: PayUPaymentParams,
    config: PayUCheckoutProConfig,
    generateHash: (String, String, onResult: (String) -> Unit) -> Unit,
    onComplete: (AddMoneyResult<String>) -> Unit
) {
    PayUCheckoutPro.open(activity = context.activity!!,
        payUPaymentParams = payUPaymentParams,
        payUCheckoutProConfig = config,
        payUCheckoutProListener = object : PayUCheckoutProListener {
            override fun setWebViewProperties(webView: WebView?, bank: Any?) {
            }

            // The response is cast to a HashMap, and its "payuResponse" string becomes the raw
            // response, or "" when that key is absent.
            override fun onPaymentSuccess(response: Any) {
                onComplete(
                    AddMoneyResult.Success(
                        6,
                        rawResponse = (response as HashMap<*, *>)["payuResponse"] as String? ?: ""
                    )
                )
            }

            // Failure keeps the same "payuResponse" entry, which may be null, as the raw response.
            override fun onPaymentFailure(response: Any) {
                onComplete(
                    AddMoneyResult.Failure(
                        6,
                        "Payment failed",
                        (response as HashMap<*, *>)["payuResponse"] as String?
                    )
                )
            }

            override fun onPaymentCancel(isTxnInitiated: Boolean) {
                onComplete(AddMoneyResult.Failure(6, "Payment Cancelled"))
            }

            override fun onError(errorResponse: ErrorResponse) {
                onComplete(AddMoneyResult.Failure(6, "Error: ${errorResponse.errorMessage}"))
            }

            // PayU asks for a hash by name. The hashString is signed through the caller's
            // generateHash, with the amount defaulting to "0" when null, and the result is
            // returned as a single-entry map from hashName to the hash.
            override fun generateHash(
                map: HashMap<String, String?>,
                hashGenerationListener: PayUHashGenerationListener
            ) {
                val hashName = map["hashName"].toString()
                val hashString = map["hashString"].toString()
                // A blank name or blank hash string gets no reply to the listener.
                if (hashName.isNotBlank() && hashString.isNotBlank()) {

                    generateHash(hashString, amount ?: "0") {
                        hashGenerationListener.onHashGenerated(hashMapOf(hashName to it))
                    }
                }
            }

        })
}

/**
 * Builds a result JSON with the same upper-case keys the Paytm callback reads, such as STATUS and
 * RESPMSG. Keys with no Cashfree value are set to empty strings, and the currency is fixed to INR.
 */
private fun buildCashFreeResponseJson(cf: CashFreeRequest, status: String?): JSONObject {
    return JSONObject().apply {
        put("STATUS", status)
        put("CHECKSUMHASH", "")
        put("BANKNAME", "")
        put("ORDERID", cf.orderID)
        put("TXNAMOUNT", cf.orderAmount.toString())
        put("MID", "")
        put("TXNID", "")

        // RESPCODE maps "SUCCESS" to 2 and "FAILED" to 3, the only two statuses passed in this
        // file. "PENDING" gives 1, "CANCELLED" gives 0, and anything else gives -1.
        put(
            "RESPCODE", when (status) {
                "SUCCESS" -> 2
                "PENDING" -> 1
                "FAILED" -> 3
                "CANCELLED" -> 0
                else -> -1
            }
        )

        put("PAYMENTMODE", cf.paymentModes)
        put("BANKTXNID", "")
        put("CURRENCY", "INR")
        put("GATEWAYNAME", "")
        put("TXNDATE", "")
        put("RESPMSG", "")
    }
}

/**
 * Returns a message for display from a Razorpay error response. A null or empty input gives a
 * generic message, text without "{" is returned as is, and JSON input is read for error.code and
 * error.description.
 */
fun extractRazorpayErrorMessage(response: String?): String {
    if (response.isNullOrEmpty()) return "Something went wrong."

    return try {
        // Try parsing to JSON
        if (response.contains("{")) {
            val json = JSONObject(response)

            val error = json.optJSONObject("error")
            val code = error?.optString("code")
            // For example, {"error":{"code":"BAD_REQUEST_ERROR","description":"Payment
            // cancelled"}} gives "BAD_REQUEST_ERROR: Payment cancelled". Without an error object,
            // a top-level description is used, and failing that the whole response. An error
            // object with no description yields "", because optString returns "" rather than null.
            val description = error?.optString("description") ?: json.optString("description", response)

            if (!code.isNullOrBlank()) "$code: $description" else description
        } else {
            // Plain text error
            response
        }
    } catch (e: JSONException) {
        // Not valid JSON
        response
    }
}
