package com.evrerex.mmultipay.ui.modules.fintech.reports.data

/**
 * One row of the user day book (App/UserDaybook): one operator's totals over the requested range.
 * As in DayBookDmt, totalHits and totalAmount count the successful transactions.
 */
data class UserDaybook(
    val operator: String? = null,
    val totalHits: Int? = null,
    val totalAmount: Double? = null,
    val pendingHits: Int? = null,
    val pendingAmount: Double? = null,
    val failedHits: Int? = null,
    val failedAmount: Double? = null,
    val commission: Double? = null,
)
