/*
 * Works as a navigation destination that takes a status from the back stack entry's arguments and
 * renders SponsorTeamScreen with it and the main navigation controller.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor.SponsorTeamScreen

class SponsorTeamDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Without arguments or a "status" key the value is "All"; an empty string is passed
        // through unchanged, since only null falls back.
        val status = backStackEntry.arguments?.getString("status") ?: "All"
        SponsorTeamScreen(mainNavController = mainNavController, status = status)
    }
}
