/*
 * Presents the day-book DMT report screen as a navigation destination, forwarding the stored host
 * controller each time it composes.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.dayBookDmt.DayBookDmtReportScreen

class DayBookDmtReportDestination(
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The screen receives the controller alone, with no route arguments.
        DayBookDmtReportScreen(mainNavController)
    }
}
