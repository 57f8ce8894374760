/*
 * Shows the user bank list screen with a source wallet id, operation type id and wallet name read
 * from the back-stack entry's route arguments.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.bank.userBankList.UserBankListScreen

internal class UserBankListRoute(private val mainNavController:NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {
        // Missing numeric arguments arrive as 0 and a missing wallet name as an empty string.
        val fromWalletId = backStack.arguments?.getInt("fromWalletId") ?: 0
        val opTypeId = backStack.arguments?.getInt("opTypeId") ?: 0
        val fromWallet = (backStack.arguments?.getString("fromWallet") ?: "")

        UserBankListScreen(fromWalletId, opTypeId, fromWallet, mainNavController)
    }
}
