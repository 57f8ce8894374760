/*
 * Route entry point that shows the sponsor business report screen, handing it the main navigation
 * controller and ignoring both the animation scope and the back-stack entry.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.networking.reports.business.sponsor.SponsorBusinessScreen

internal class SponsorBusinessRoute(private val mainNavController:NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SponsorBusinessScreen(mainNavController)
    }
}
