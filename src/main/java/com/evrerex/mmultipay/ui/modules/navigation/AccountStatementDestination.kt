/*
 * Acts as a navigation destination: the caller builds this object with the main controller, then
 * calls it like a composable with the route's scope and back stack entry to render
 * AccountStatementScreen.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.accStatement.AccountStatementScreen

class AccountStatementDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        AccountStatementScreen(mainNavController = mainNavController)
    }
}
