/*
 * Shows the specific recharge report screen as a navigation destination, forwarding the host
 * controller held since construction.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.specificRecharge.SpecificRechargeReportScreen

class SpecificRechargeReportDestination(
    private val mainNavController: NavHostController
) {
    /**
     * Calling an instance runs this operator, which composes the screen with the stored
     * controller.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SpecificRechargeReportScreen(mainNavController)
    }
}
