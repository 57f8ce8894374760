/*
 * Holds one payment-gateway transaction result, with every field nullable and defaulting to null,
 * and turns it into a flat JSONObject keyed by upper-case names; missing values become empty
 * strings or caller-supplied fallbacks.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import org.json.JSONObject

data class PayUTrxRes(
    val id: Long? = null,
    val mode: String? = null,
    val status: String? = null,
    val unmappedstatus: String? = null,
    val key: String? = null,
    val txnid: String? = null,
    val transactionFee: String? = null,
    val amount: String? = null,
    val cardCategory: String? = null,
    val discount: String? = null,
    val addedon: String? = null,
    val productinfo: String? = null,
    val firstname: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val udf1: String? = null,
    val udf2: String? = null,
    val udf3: String? = null,
    val udf4: String? = null,
    val udf5: String? = null,
    val hash: String? = null,
    val field2: String? = null,
    val field5: String? = null,
    val field6: String? = null,
    val field7: String? = null,
    val field9: String? = null,
    val paymentSource: String? = null,
    val pgType: String? = null,
    val bankRefNo: String? = null,
    val ibiboCode: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val nameOnCard: String? = null,
    val cardNo: String? = null,
    val isSeamless: Int? = null,
    val surl: String? = null,
    val furl: String? = null
) {
    /**
     * The statusCode becomes RESPCODE as text, and orderId and orderAmount are used only when id
     * or amount is null; for example, id 42 gives ORDERID "42", while a null id with orderId "A1"
     * gives "A1".
     */
    fun toJsonRes(statusCode: Int, orderId: String? = null, orderAmount: String? = null): JSONObject {
        val responseJson = JSONObject()

        // No fallback here: org.json removes the key when the value is null, so a null status
        // leaves STATUS out, as does ORDERID when both sources are null.
        responseJson.put("STATUS", status)
        responseJson.put("CHECKSUMHASH", hash ?: "")
        responseJson.put("BANKNAME", "")
        responseJson.put("ORDERID", this.id?.toString() ?: orderId)
        responseJson.put("TXNAMOUNT", this.amount ?: orderAmount)
        responseJson.put("MID", "")
        responseJson.put("TXNID", this.txnid ?: "")
        responseJson.put("RESPCODE", statusCode.toString())
        responseJson.put("BANKTXNID", this.bankRefNo ?: "")
        // The currency is fixed, whatever the transaction says.
        responseJson.put("CURRENCY", "INR")
        responseJson.put("GATEWAYNAME", paymentSource ?: "")
        responseJson.put("TXNDATE", addedon ?: "")
        // The response message is taken from field9.
        responseJson.put("RESPMSG", this.field9 ?: "")

        return responseJson
    }
}
