package com.evrerex.mmultipay.ui.modules.networking.home.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Reply of App/v2/GetBalance: one entry per wallet under balanceData. statuscode 1 is success.
 */
data class BalanceResponseV2(
    val statuscode: Int? = null,
    val msg: String? = null,
    val balanceData: List<BalanceData>? = null,
) {
    /**
     * One wallet: its id, name (walletType), currency symbol and balance, and the wallets it may
     * transfer to. Parcelable so a list of them can travel through a saved state handle.
     */
    @Parcelize
    data class BalanceData(
        val id: Int? = null,
        val walletType: String? = null,
        val walletCurrencySymbol: String? = null,
        val balance: Double = 0.0,
        val allowedWallet: List<AllowedWallet>? = null,
    ) : Parcelable {
        /**
         * One allowed transfer: from the wallet fromWallet to the wallet toWalletId, named
         * toWalletType.
         */
        @Parcelize
        data class AllowedWallet(
            val fromWallet: Int? = null,
            val toWalletId: Int? = null,
            val toWalletType: String? = null,
        ) : Parcelable
    }
}
