/*
 * Holds one wallet move record and maps its integer status to a drawable resource and a Compose
 * color for display; both mappings use codes 0 to 4 and treat any other code like 0.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.data

import androidx.compose.ui.graphics.Color
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.theme.colorGreen

data class MoveToWalletItem(
    val id: Int = 0,
    val amount: Double = 0.0,
    val mobile: String? = null,
    val remark: String? = null,
    val entryDate: String? = null,
    val approvalDate: String? = null,
    val transMode: String? = null,
    val charge: Double = 0.0,
    val userName: String? = null,
    val status: Int = 0,
    val bankName: String? = null,
    val ifsc: String? = null,
    val accountHolder: String? = null,
    val accountNumber: String? = null,
    val transactionId: String? = null,
    val bankRRN: String? = null
) {
    /**
     * Unknown codes such as -1 or 5 get the status-0 icon.
     */
    fun statusIcon(): Int {
        return when (status) {
            0 -> R.drawable.ic_add_fund
            1 -> R.drawable.ic_pending
            2 -> R.drawable.ic_success
            3 -> R.drawable.baseline_error_24
            4 -> R.drawable.ic_money_transfer
            else -> R.drawable.ic_add_fund
        }
    }


    /**
     * Callers supply the colors for codes 1 and 3; other codes use fixed colors, with unknown
     * codes gray as for 0.
     */
    fun statusColor(pendingColor: Color, errorColor: Color): Color {
        return when (status) {
            0 -> Color.Gray
            1 -> pendingColor
            2 -> colorGreen
            3 -> errorColor
            4 -> Color.Cyan
            else -> Color.Gray
        }
    }
}
