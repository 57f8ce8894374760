/*
 * Shows the activate-user screen with an order id, top-up type and package list read from the
 * previous back-stack entry's saved state, each defaulting to empty when absent.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.networking.activate_user.ActivateUser
import com.evrerex.mmultipay.ui.modules.networking.home.data.BalanceResponseV2
import java.util.ArrayList

internal class ActivateUserRoute(private val mainNavController:NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {

        // The screen that navigated here must put these values into its own saved state before
        // navigating.
        val savedStateHandle = mainNavController.previousBackStackEntry?.savedStateHandle

        val orderId: String = savedStateHandle?.get<String>("Title") ?: ""
        // The type is stored as an Int and passed on as text, so a missing one becomes an empty
        // string.
        val topupType: String = savedStateHandle?.get<Int>("TopupType")?.toString() ?: ""

        val selectecdPackagesItem =
            savedStateHandle?.get<ArrayList<BalanceResponseV2.BalanceData>>("items")
                ?: arrayListOf()

        ActivateUser(mainNavController, orderId, topupType, selectecdPackagesItem)
    }
}
