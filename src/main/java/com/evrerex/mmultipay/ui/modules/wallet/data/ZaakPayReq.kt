/*
 * Holds a payment request's result: status, message, URL, UPI intent settings and nested form
 * fields, with isUpiIntent deriving whether the intent string can be used.
 */
package com.evrerex.mmultipay.ui.modules.wallet.data

data class ZaakPayReq(
    val statuscode: Int = 0,
    val msg: String? = null,
    val url: String? = null,
    val intentString: String? = null,
    val isIntentAllowed: Boolean = false,
    val isFromUpi: Boolean = false,
    val phonePeIsRelease: Boolean = false,
    val keyVals: KeyVals? = null,
) {
    /**
     * Every field is a nullable string defaulting to null, so missing values stay null.
     */
    data class KeyVals(
        val amount: String? = null,
        val checksum: String? = null,
        val checksumPO: String? = null,
        val currency: String? = null,
        val orderId: String? = null,
        val userEmail: String? = null,
        val returnUrl: String? = null,
        val iconUrl: String? = null,
        val merchantIdentifier: String? = null

    )

    val isUpiIntent: Boolean get() {
        /**
         * The null check runs first and short-circuits, so contains is only called on a non-null
         * string; all three conditions must hold.
         */
        return intentString != null &&
                intentString.contains("upi://pay?") && isIntentAllowed

    }
}
