package com.evrerex.mmultipay.ui.modules.fintech.reports.data

/**
 * One row of the DMT day book (App/UserDaybookDMR). totalHits and totalAmount count the successful
 * transfers; the rest are the charges and amounts summed over them. Every field defaults to null,
 * so a row with any subset of fields still deserializes.
 */
data class DayBookDmt(
    val totalHits: Int? = null,
    val totalAmount: Double? = null,
    val ccf: Double? = null,
    val baseAmount: Double? = null,
    val surcharge: Double? = null,
    val amountAfterSurcharge: Double? = null,
    val gstOnSurcharge: Double? = null,
    val refundGST: Double? = null,
    val tds: Double? = null,
    val amountWithTDS: Double? = null,
    val creditedAmount: Double? = null,
)
