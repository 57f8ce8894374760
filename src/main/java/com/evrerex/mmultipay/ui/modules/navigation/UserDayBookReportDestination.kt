/*
 * Renders the user day-book report screen for a navigation destination, passing it the host
 * controller captured by the constructor.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook.UserDayBookReportScreen

class UserDayBookReportDestination(
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The controller is forwarded unchanged to the screen.
        UserDayBookReportScreen(mainNavController)
    }
}
