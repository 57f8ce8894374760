/*
 * Holds one fund entry whose amounts and codes stay nullable strings, and turns its numeric
 * walletID into a display label.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.data

data class FundDCItem(
    val statusCode: String? = null,
    val description: String? = null,
    val transactionID: String? = null,
    val userName: String? = null,
    val mobileNo: String? = null,
    val entryDate: String? = null,
    val currentAmount: String? = null,
    val remark: String? = null,
    val amount: String? = null,
    val serviceTypeID: Int = 0,
    val walletID: Int = 0,
    val otherUser: String? = ""
){
    fun getWalletType(): String {
        // Unmatched IDs, including the default 0, fall to N/A; for example walletID 3 gives Bank.
        return when (walletID) {
            1 -> "Prepaid"
            2 -> "Utility"
            3 -> "Bank"
            4 -> "Card"
            5 -> "RegID"
            6 -> "Package"
            else -> "N/A"
        }
    }
}
