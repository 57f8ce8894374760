/*
 * Carries checkout fields and turns them, through getOptions, into a JSONObject of options.
 * Callers supply the theme color and a free-text payment-method label. The amount is converted to
 * an integer in the smallest currency unit.
 */
package com.evrerex.mmultipay.ui.modules.wallet.data

import org.json.JSONObject

data class RequestRazorPay(
    var key_id: String? = null,
    var order_id: String? = null,
    var name: String? = null,
    var description: String? = null,
    var image: String? = null,
    var prefill_name: String? = null,
    var prefill_contact: String? = null,
    var prefill_email: String? = null,
    var callback_url: String? = null,
    var cancel_url: String? = null,
    var amount: Double = 0.0
) {
    fun getOptions(primaryColor: String, selectedMethod: String): JSONObject {
        val jsObject = JSONObject()
        jsObject.put("name", prefill_name)
        // The dotted keys are stored as flat names that contain a literal dot, not as nested
        // objects.
        jsObject.put("theme.color", primaryColor)
        jsObject.put("prefill.contact", prefill_contact)
        jsObject.put("prefill.name", prefill_name)
        jsObject.put("prefill.email", prefill_email)

        // Matching is a case-insensitive substring test, and the first branch that matches wins.
        // For example, "Credit Card EMI" contains "card" and so gets "card" rather than "emi". A
        // label that matches no branch adds no prefill.method.
        val method = selectedMethod.lowercase()

        when {
            method.contains("card") -> jsObject.put(
                "prefill.method",
                "card"
            )
            method.contains("net banking") || method.contains("netbanking") -> jsObject.put(
                "prefill.method",
                "netbanking"
            )
            method.contains("upi") -> jsObject.put(
                "prefill.method",
                "upi"
            )
            method.contains("wallet") -> jsObject.put(
                "prefill.method",
                "wallet"
            )
            method.contains("emi") -> jsObject.put(
                "prefill.method",
                "emi"
            )
        }

        // description is added only when it is neither null nor empty.
        description?.takeIf { it.isNotEmpty() }?.let {
            jsObject.put("description", it)
        }

        jsObject.put("image", "https://wallet-portal.example/" + image)
        jsObject.put("order_id", order_id ?: "")
        // The amount is multiplied by 100 and rounded. For example, 12.345 becomes 1234.5, and
        // Math.round gives 1235.
        jsObject.put("currency", "INR")
        // Amount is sent in the smallest currency unit
        jsObject.put("amount", Math.round(amount * 100).toInt())

        // Unlike the dotted keys, retry is a real nested object, with retry turned off.
        val retryObject = JSONObject()
        retryObject.put("enabled", false)
        retryObject.put("max_count", 1)
        jsObject.put("retry", retryObject)

        return jsObject
    }
}
