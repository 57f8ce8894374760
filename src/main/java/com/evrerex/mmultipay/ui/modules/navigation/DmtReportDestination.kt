/*
 * Renders the DMT report screen for this navigation destination, passing along the host controller
 * captured at construction.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport.DmtReportScreen

class DmtReportDestination(
    private val mainNavController: NavHostController
) {
    /**
     * Takes the same scope and entry that a Navigation Compose destination's content lambda
     * provides.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        DmtReportScreen(mainNavController)
    }
}
