/*
 * Shows the income report screen using a title, symbol, category id and operation id taken from
 * the back-stack entry's route arguments, with empty or zero fallbacks.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.networking.reports.income.IncomeReportScreen

internal class IncomeReportRoute(private val mainNavController:NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStack: NavBackStackEntry) {

        val title = backStack.arguments?.getString("title") ?: ""
        val symbol = backStack.arguments?.getString("symbol") ?: ""
        // Bundle.getInt yields 0 for a missing key, and the elvis yields 0 when there are no
        // arguments at all, so an absent id always arrives as 0.
        val categoryId = backStack.arguments?.getInt("categoryId") ?: 0
        val opId = backStack.arguments?.getInt("opId") ?: 0

        // The second parameter keeps its default, so the rest are passed by name
        IncomeReportScreen(
            mainNavController,
            title = title,
            symbol = symbol,
            categoryId = categoryId,
            opId = opId
        )
    }
}
