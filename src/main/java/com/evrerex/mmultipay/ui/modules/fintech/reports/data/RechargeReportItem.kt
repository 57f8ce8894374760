package com.evrerex.mmultipay.ui.modules.fintech.reports.data

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.theme.colorGreen

/**
 * One row of the recharge report (App/RechargeReport). As in DmtReportItem, type holds the numeric
 * status read from "_Type" (1 pending, 2 success, 3 failed, 4 refunded) and typeString its text
 * from "type_"; refundStatus 1 means a dispute can still be raised.
 */
data class RechargeReportItem(
    val tid: Int? = null,
    val transactionID: String? = null,
    val account: String? = null,
    val oid: Int? = null,
    val operator: String? = null,
    val lastBalance: Double? = null,
    val requestedAmount: Double? = null,
    val amount: Double? = null,
    val balance: Double? = null,
    val commission: Double? = null,
    val liveID: String? = null,
    val entryDate: String? = null,
    val modifyDate: String? = null,
    @SerializedName("_Type") val type: Int? = null,
    @SerializedName("type_") val typeString: String? = null,
    val refundStatus: Int? = null,
    @SerializedName("refundStatus_") val refundStatusString: String? = null,
) {
    /**
     * The label of modifyDate; a null or unknown type reads "Modify Date".
     */
    fun dateLabel(): String {
        return when (type) {
            1 -> "Accepted Date"
            2 -> "Success Date"
            3 -> "Failed Date"
            4 -> "Refunded Date"
            else -> "Modify Date"
        }
    }

    /**
     * Uses the same 1 to 4 status codes as dateLabel; a null or unknown type falls back to
     * ic_add_fund, so every row still gets an icon.
     */
    fun statusIcon(): Int {
        return when (type) {
            1 -> R.drawable.ic_pending
            2 -> R.drawable.ic_success
            3 -> R.drawable.baseline_error_24
            4 -> R.drawable.ic_money_transfer
            else -> R.drawable.ic_add_fund
        }
    }

    /**
     * Only the pending and failed colours come from the caller; success, refunded and unknown
     * colours are fixed here.
     */
    fun statusColor(pendingColor: Color, errorColor: Color): Color {
        // Keep these branches in step with dateLabel and statusIcon, so a row's label, icon and
        // colour always describe the same status.
        return when (type) {
            1 -> pendingColor
            2 -> colorGreen
            3 -> errorColor
            4 -> Color.Cyan
            else -> Color.Gray
        }
    }
}
