package com.evrerex.mmultipay.ui.modules.wallet.data

data class UpiGatewayRequest(
    val statuscode: Int?,
    val msg: String?,
    val url: String?,
    val intentString: String? = null,
    val isIntentAllowed: Boolean? = false,
    val keyVals: CCKeyVals? = null
) {
    data class CCKeyVals(
        val access_code: String? = null,
        val encRequest: String? = null
    )

    val isUpiIntent: Boolean get() {
        /**
         * True only when the string has a UPI pay scheme and the intent is explicitly allowed; a
         * null flag counts as not allowed.
         */
        return intentString?.contains("upi://pay?") == true && isIntentAllowed == true
    }
}
