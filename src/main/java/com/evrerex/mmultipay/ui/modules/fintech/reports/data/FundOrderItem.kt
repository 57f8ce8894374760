/*
 * Holds one fund order record for reports, filled by Gson (the "_TMode" key maps to tMode), and
 * turns its free-text status into a display color and icon. Both helpers compare the lowercased
 * status against the same two values, so any other status, including null, shows as pending.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.data

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.theme.colorGreen
import java.util.Locale

/**
 * Every parameter has a default, so the class can be built with no arguments; walletTypeID is the
 * only non-nullable field.
 */
data class FundOrderItem(
    val isSelf: String? = null,
    val paymentId: String? = null,
    val userId: String? = null,
    val lt: String? = null,
    val bank: String? = null,
    val accountNo: String? = null,
    val mode: String? = null,
    val transactionId: String? = null,
    val mobileNo: String? = null,
    val chequeNo: String? = null,
    val accountHolder: String? = null,
    val cardNumber: String? = null,
    val entryDate: String? = null,
    val amount: String? = null,
    val status: String? = null,
    val statusCode: Int? = null,
    val description: String? = null,
    val userName: String? = null,
    val userMobile: String? = null,
    val toDate: String? = null,
    @SerializedName("_TMode") val tMode: String? = null,
    val commRate: String? = null,
    val approveDate: String? = null,
    val remark: String? = null,
    val approveName: String? = null,
    val approveMobile: String? = null,
    val walletTypeID: Int = 0,
    val upiid: String? = null,
    val branch: String? = null,
    val receiptURL: String? = null
) {
    /**
     * The caller supplies the pending and error colors, while an accepted order always uses the
     * fixed colorGreen.
     */
    fun statusColor(pendingColor: Color, errorColor: Color): Color {
        // Locale.ROOT keeps the lowercasing independent of the device locale, so "ACCEPTED"
        // becomes "accepted"; a null status stays null and falls to else.
        return when (status?.lowercase(Locale.ROOT)) {
            "accepted" -> colorGreen
            "rejected" -> errorColor
            else -> pendingColor
        }
    }

    /**
     * Returns a drawable resource id; its branches mirror statusColor, so a new status value must
     * be added to both.
     */
    fun statusIcon(): Int {
        return when (status?.lowercase(Locale.ROOT)) {
            "accepted" -> R.drawable.ic_success
            "rejected" -> R.drawable.baseline_error_24
            else -> R.drawable.ic_pending
        }
    }
}
