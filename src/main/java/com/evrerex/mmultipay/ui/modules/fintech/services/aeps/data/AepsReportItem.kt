/*
 * Holds one AEPS report row read from JSON through Gson's SerializedName keys, where the annotated
 * keys differ from the property names. Its three helpers all switch on the same numeric type code
 * (1 to 4) to choose a date label, a drawable and a color for the row, so the same code always
 * gives matching label, icon and color.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.theme.ColorGreen

/**
 * The refundStatus, refundStatusString, type and typeString parameters have no defaults, so any
 * Kotlin constructor call must pass them, even as null.
 */
data class AepsReportItem(
    @SerializedName("_ServiceID") val serviceID: Int? = null,
    val account: String? = null,
    val amount: Double? = null,
    val api: String? = null,
    val apiCode: String? = null,
    val apiRequestID: String? = null,
    val balance: Double? = null,
    val commission: Double? = null,
    val entryDate: String? = null,
    val extraParam: String? = null,
    val lastBalance: Double? = null,
    val liveID: String? = null,
    val modifyDate: String? = null,
    val optional2: String? = null,
    val o10: String? = null,
    val o11: String? = null,
    val o8: String? = null,
    val o9: String? = null,
    val oid: Int? = null,
    val operator: String? = null,
    val outlet: String? = null,
    val outletNo: String? = null,
    val refundStatus: Int?,
    @SerializedName("refundStatus_") val refundStatusString: String?,
    val requestIP: String? = null,
    val requestMode: String? = null,
    val requestedAmount: Double? = null,
    val slabCommType: String? = null,
    val tid: Int? = null,
    val transactionID: String? = null,
    @SerializedName("_Type") val type: Int?,
    @SerializedName("type_") val typeString: String?,
    val userID: Int? = null
) {
    // Helper to get the correct date label based on Type
    fun dateLabel(): String {
        // A null type, or any code outside 1 to 4, falls to the else branch; for example type 5
        // gives "Modify Date".
        return when (type) {
            1 -> "Accepted Date"
            2 -> "Success Date"
            3 -> "Failed Date"
            4 -> "Refunded Date"

            else -> "Modify Date" // Default
        }
    }

    // Helper to get the correct Icon based on Type
    fun statusIcon(): Int {
        // This uses the same code-to-case mapping as dateLabel, so a new code added to one helper
        // should be added to all three.
        return when (type) {
            1 -> R.drawable.ic_pending
            2 -> R.drawable.ic_success
            3 -> R.drawable.baseline_error_24
            4 -> R.drawable.ic_money_transfer
            else -> R.drawable.ic_add_fund
        }
    }

    // Helper to get the correct Color based on Type; pending and failed colors come from the caller
    fun statusColor(pendingColor: Color, errorColor: Color): Color {
        // Only codes 2 and 4 use fixed colors; for example, with type 3 the call statusColor(a, b)
        // returns b.
        return when (type) {
            1 -> pendingColor
            2 -> ColorGreen
            3 -> errorColor
            4 -> Color.Cyan
            else -> Color.Gray
        }
    }
}
