/*
 * Holds one ledger row: text fields are nullable and amounts are non-null, defaulting to 0.0, so
 * any field can be omitted.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.data

data class LedgerItem(
    val tid: String? = null,
    val description: String? = null,
    val user: String? = null,
    val id: String? = null,
    val entryDate: String? = null,
    val lastAmount: Double = 0.0,
    val credit: Double = 0.0,
    val debit: Double = 0.0,
    val curentBalance: Double = 0.0,
    val mobileNo: String? = null,
    val remark: String? = null
)
