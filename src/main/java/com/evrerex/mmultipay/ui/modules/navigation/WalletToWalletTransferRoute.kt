/*
 * Shows the wallet-to-wallet transfer screen with a source wallet id, transfer type and symbol
 * read from the back-stack entry's route arguments.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.networking.wallet_transfer.WalletToWalletTransfer

internal class WalletToWalletTransferRoute(private val mainNavController:NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        val fromWalletId = backStack.arguments?.getInt("fromWalletId") ?: 0
        // The argument named WalletTransferType is what the screen receives as its operation type
        // id.
        val opTypeId = backStack.arguments?.getInt("WalletTransferType") ?: 0
        // Unlike the numeric ids, a missing symbol falls back to the text "0", not an empty
        // string.
        val symbol = backStack.arguments?.getString("symbol") ?: "0"

        WalletToWalletTransfer(fromWalletId,opTypeId, mainNavController, symbol)
    }
}
