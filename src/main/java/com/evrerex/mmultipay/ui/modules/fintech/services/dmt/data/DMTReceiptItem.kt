/*
 * Holds one transaction receipt entry and turns its statuscode into an icon and a color; it is
 * Parcelable, so it can travel in a Bundle.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.theme.colorGreen
import kotlinx.parcelize.Parcelize

@Parcelize
data class DMTReceiptItem(
    val liveID: String? = null,
    val requestedAmount: Double? = null,
    val status: String? = null,
    val statuscode: Int? = null,
    val tid: Int? = null,
    val transactionID: String? = null
) : Parcelable{
    /**
     * Codes 1 to 4 pick fixed drawables, while null or any other code, such as 0, gives
     * ic_add_fund.
     */
    fun statusIcon():Int = when(statuscode){
        1 -> R.drawable.ic_pending
        2 -> R.drawable.ic_success
        3 -> R.drawable.baseline_error_24
        4 -> R.drawable.ic_money_transfer
        else -> R.drawable.ic_add_fund
    }
    /**
     * Only codes 1 and 3 use the caller's colors, and null or unknown codes give gray.
     */
    fun statusColor(pendingColor: Color,errorColor: Color):Color = when(statuscode){
        1 -> pendingColor
        2 -> colorGreen
        3 -> errorColor
        4 -> Color.Cyan
        else -> Color.Gray
    }
}
