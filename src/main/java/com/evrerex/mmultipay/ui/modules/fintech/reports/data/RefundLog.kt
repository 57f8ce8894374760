/*
 * Holds one refund record and turns its type and status strings into a date label, a drawable icon
 * and a color for display, with `statusIcon` and `statusColor` both keyed on the same three
 * `rStatus` values and anything else falling to the error icon and the caller's `errorColor`.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.data

import androidx.compose.ui.graphics.Color
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.theme.colorGreen

/**
 * Every field has a default, so `RefundLog()` builds with all strings null, `requestedAmount` 0.0
 * and `oid` 0.
 */
data class RefundLog(
    val transactionID: String? = null,
    val refundType: String? = null,
    val accountNo: String? = null,
    val requestedAmount: Double = 0.0,
    val entryDate: String? = null,
    val refundRequestDate: String? = null,
    val refundActionDate: String? = null,
    val operator: String? = null,
    val oid: Int = 0,
    val outletName: String? = null,
    val outletMobile: String? = null,
    val rStatus: String? = null,
    val refundRemark: String? = null,
    val liveID: String? = null
)

{
    // Dynamic date label based on refund type
    fun dateLabel(): String {
        // Matching is exact and case-sensitive, so "Refunded", "UNDER_REVIEW" or a null
        // `refundType` all give "Process Date".
        return when (refundType) {
            "REFUNDED" -> "Refunded Date"
            "REJECTED" -> "Rejected Date"
            "UNDER REVIEW" -> "Review Date"
            else -> "Process Date"
        }
    }

    // Dynamic icon based on refund status
    fun statusIcon(): Int =
        when (rStatus) {
            "SUCCESS" -> R.drawable.ic_success
            "PENDING" -> R.drawable.ic_pending
            "REFUNDED" -> R.drawable.ic_money_transfer
            else -> R.drawable.baseline_error_24


        }
    // Dynamic status color
    fun statusColor(pendingColor: Color, errorColor: Color): Color =
        when (rStatus) {
            "SUCCESS" -> colorGreen
            "PENDING" -> pendingColor
            "REFUNDED" -> Color.Cyan
            else -> errorColor
        }
}
