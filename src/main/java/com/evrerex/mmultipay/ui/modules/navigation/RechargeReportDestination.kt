/*
 * Exposes the recharge report screen as a navigation destination that forwards its
 * constructor-supplied host controller each time it composes.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.recharge.RechargeReportScreen

class RechargeReportDestination(
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The screen gets the controller and nothing from the entry's arguments.
        RechargeReportScreen(mainNavController)
    }
}
