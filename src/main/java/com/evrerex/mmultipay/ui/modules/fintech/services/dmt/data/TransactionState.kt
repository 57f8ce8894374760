/*
 * Immutable snapshot of a transaction: both flags default to false, and status and IDs remain null
 * unless supplied.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

data class TransactionState(
    val isOtpRequired: Boolean = false,
    val sid: String? = null,
    val isRetry: Boolean = false,
    val status: TransactionStatus? = null,
    val groupID: String? = null,
    val transactionID: String? = null
)
