/*
 * Route entry point that shows the single-leg team report screen, handing it the main navigation
 * controller and ignoring both the animation scope and the back-stack entry.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.networking.reports.team.single_leg.SingleLegTeamScreen

internal class SingleLegTeamRoute(private val mainNavController:NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SingleLegTeamScreen(mainNavController)
    }
}
