/*
 * Holds one money-transfer report row as parsed by Gson, with every field nullable, so missing
 * JSON keys become null. The numeric type code drives three display helpers: a date label, an icon
 * and a color. Each helper reads the code independently and needs no call order.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.theme.colorGreen

data class DmtReportItem(
    val opening: Double?,
    val senderMobile: String?,
    val ccf: Double?,
    val surcharge: Double?,
    val refundGST: Double?,
    val amtWithTDS: Double?,
    val creditedAmount: Double?,
    val apiCommission: Double?,
    val tid: Int?,
    val transactionID: String?,
    val userID: Int?,
    val outletNo: String?,
    val outlet: String?,
    val account: String?,
    val oid: Int?,
    val operator: String?,
    val lastBalance: Double?,
    val requestedAmount: Double?,
    val amount: Double?,
    val balance: Double?,
    val commission: Double?,
    val entryDate: String?,
    val api: String?,
    val liveID: String?,
    @SerializedName("_Type") val type: Int?,
    @SerializedName("type_") val typeString: String?,
    val modifyDate: String?,
    val optional1: String?,
    val optional2: String?,
    val optional3: String?,
    val optional4: String?,
    val refundStatus: Int?,
    @SerializedName("refundStatus_") val refundStatusString: String?,
    val isWTR: Boolean?,
    val commType: Boolean?,
    val gstAmount: Double?,
    val tdsAmount: Double?,
    val requestMode: String?,
    val requestModeID: Int?,
    val groupID: String?,
    val beniName: String?,
) {
    /**
     * Codes 1 to 4 get their own labels; a null or any other code falls back to "Modify Date".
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
     * Returns a drawable resource id, using the same codes as dateLabel, so label and icon stay
     * paired.
     */
    fun statusIcon(): Int {
        return when (type) {
            2 -> R.drawable.ic_success
            3 -> R.drawable.baseline_error_24
            1 -> R.drawable.ic_pending
            4 -> R.drawable.ic_money_transfer
            else -> R.drawable.ic_add_fund
        }
    }

    /**
     * Only the pending and error colors come from the caller; code 2, code 4 and the fallback use
     * fixed colors.
     */
    fun statusColor(
        pendingColor: Color,
        errorColor: Color
    ): Color {
        return when (type) {
            2 -> colorGreen
            3 -> errorColor
            1 -> pendingColor
            4 -> Color.Cyan
            else -> Color.Gray
        }
    }
}
