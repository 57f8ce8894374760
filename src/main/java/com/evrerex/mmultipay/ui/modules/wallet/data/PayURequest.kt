/*
 * Carries a parcelable PayU payment request, with a status code and message, and turns its key
 * values into the two objects the PayU CheckoutPro SDK takes to open checkout. KeyVals builds
 * production payment params from its fields. It also builds the checkout config, where its
 * enforce_paymethod text and a payment method given by the caller pick at most one enforced
 * payment type. Neither builder changes any state, so they can be called in any order and more
 * than once.
 */
package com.evrerex.mmultipay.ui.modules.wallet.data

import android.content.Context
import android.os.Parcelable
import com.payu.base.models.PayUPaymentParams
import com.payu.checkoutpro.models.PayUCheckoutProConfig
import com.evrerex.mmultipay.R
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class PayURequest(
    val isFromUpi: Boolean? = null,
    val isIntentAllowed: Boolean? = null,
    val keyVals: KeyVals? = null,
    val msg: String? = null,
    val statuscode: Int? = null
) : Parcelable {

    @Parcelize
    data class KeyVals(
        val amount: String? = null,
        val email: String? = null,
        val firstname: String? = null,
        val furl: String? = null,
        val hash: String? = null,
        val key: String? = null,
        val phone: String? = null,
        val productinfo: String? = null,
        val surl: String? = null,
        val txnid: String? = null,
        val enforce_paymethod: String? = null
    ) : Parcelable {

        fun getPayUPaymentParams()= PayUPaymentParams.Builder()
            .setAmount(amount ?: "0")
            .setIsProduction(true)
            .setProductInfo(productinfo)
            .setKey(key)
            .setPhone(phone?:"")
            .setTransactionId(txnid)
            .setFirstName(firstname)
            .setEmail(email)
            .setSurl(surl)
            .setFurl(furl)
            .setAdditionalParams(
                hashMapOf(
                    "udf1" to "udf1",
                    "udf2" to "udf2",
                    "udf3" to "udf3",
                    "udf4" to "udf4",
                    "udf5" to "udf5",
                )
            )
            .setUserCredential(key + email)
            .setPayUSIParams(null)
            .build()

        fun getPayUCheckoutProConfig(context: Context, paymentMethod: String): PayUCheckoutProConfig {
            val enforcePaymentParamsList: ArrayList<HashMap<String, String>> = ArrayList()
            // When enforce_paymethod is null or empty, nothing is enforced, whatever paymentMethod
            // says.
            val value = enforce_paymethod?.lowercase(Locale.getDefault()) ?: ""
            val method = paymentMethod.lowercase(Locale.getDefault())
            // Map the enforced payment method onto PayU's enforce-payment params
            if(value.isNotEmpty()) {
                val enforcePaymentParams = HashMap<String, String>()
                // Branches are tested in order and the first match wins. All debit checks come
                // before any credit check, so value "credit card" with method "debit" matches the
                // method branch for debit and yields DC.
                when {
                    listOf("debitcard", "debit card").any { value.contains(it) } -> {
                        enforcePaymentParams["payment_type"] = "CARD";
                        enforcePaymentParams["card_type"] = "DC"
                    }
                    method.contains("debit") -> {
                        enforcePaymentParams["payment_type"] = "CARD";
                        enforcePaymentParams["card_type"] = "DC"
                    }
                    listOf("creditcard", "credit card").any { value.contains(it) } -> {
                        enforcePaymentParams["payment_type"] = "CARD";
                        enforcePaymentParams["card_type"] = "CC"
                    }
                    method.contains("credit") -> {
                        enforcePaymentParams["payment_type"] = "CARD";
                        enforcePaymentParams["card_type"] = "CC"
                    }
                    // UPI is enforced as the intent flow.
                    value.contains("upi") || method.contains("upi") -> {
                        enforcePaymentParams["payment_type"] = "UPI_INTENT"
                    }
                    listOf("net banking", "netbanking").any { value.contains(it) } -> {
                        enforcePaymentParams["payment_type"] = "NB"
                    }
                    // This is a plain substring test, so a method such as "internet banking" also
                    // lands here.
                    method.contains("net") -> {
                        enforcePaymentParams["payment_type"] = "NB"
                    }
                    value.contains("wallet") || method.contains("wallet") -> {
                        enforcePaymentParams["payment_type"] = "WALLET"
                    }
                }
                // When no branch matched, no empty map is added, so the list holds zero or one
                // map.
                if (enforcePaymentParams.isNotEmpty())
                    enforcePaymentParamsList.add(enforcePaymentParams)
            }


            // A fresh config is built on each call. The merchant name is read from the app_name
            // string, so the context must resolve the app's resources.
            return PayUCheckoutProConfig().apply {
                merchantName = context.getString(R.string.app_name)
                showCbToolbar = false
                autoSelectOtp = false
                autoApprove = false
                merchantSmsPermission = true
                showExitConfirmationOnPaymentScreen = true
                showExitConfirmationOnCheckoutScreen = true
                merchantLogo = R.drawable.img_logo_with_text
                merchantResponseTimeout = 10000
                waitingTime = 30000
                enforcePaymentList = enforcePaymentParamsList
            }
        }

    }

}
