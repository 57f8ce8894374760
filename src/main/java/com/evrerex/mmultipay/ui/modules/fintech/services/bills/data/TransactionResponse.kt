/*
 * Holds the fields of a transaction reply, all nullable with null defaults; liveID and
 * commissionType can be reassigned later.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.data

data class TransactionResponse(
    var liveID: String? = null, val transactionID: String? = null, val statuscode: Int? = null,
    val msg: String? = null, val isVersionValid: Boolean? = null, val isAppValid: Boolean? = null,
    val commAmount: Double? = null, var commissionType: Boolean? = null
)
