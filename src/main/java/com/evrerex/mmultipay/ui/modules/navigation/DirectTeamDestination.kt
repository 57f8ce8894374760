/*
 * Shows DirectTeamScreen as a navigation destination, reading a status filter from the back stack
 * entry's arguments and passing it on with the main navigation controller.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.networking.reports.team.direct.DirectTeamScreen

class DirectTeamDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // If there are no arguments or no "status" key, the status is "All"; an empty string is
        // passed through unchanged, because only null triggers the fallback.
        val status = backStackEntry.arguments?.getString("status") ?: "All"
        DirectTeamScreen(
            mainNavController = mainNavController,
            status = status,
        )
    }
}
