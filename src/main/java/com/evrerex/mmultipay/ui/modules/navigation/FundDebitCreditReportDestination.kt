/*
 * Works as a navigation destination whose composable invoke operator renders
 * FundDebitCreditReportScreen with the main controller captured at construction, while the caller
 * supplies the animation scope and back stack entry on each call.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.fundDebitCredit.FundDebitCreditReportScreen

class FundDebitCreditReportDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        FundDebitCreditReportScreen(mainNavController = mainNavController)
    }
}
