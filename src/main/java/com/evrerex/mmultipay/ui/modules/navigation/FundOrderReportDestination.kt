/*
 * Serves the fund order report screen as a navigation destination, handing it the host controller
 * stored when the class is built.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder.FundOrderReportScreen

class FundOrderReportDestination(
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // No back stack arguments are read here.
        FundOrderReportScreen(mainNavController)
    }
}
