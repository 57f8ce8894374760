/*
 * Shows the AEPS screen for a back stack entry, passing the main controller and an integer oid
 * read from the route arguments.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome.AEPSScreen

internal class AepsDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Missing, null or non-numeric values such as "abc" all become 0.
        val oid = entry.arguments?.getString("oid")?.toIntOrNull() ?: 0
        AEPSScreen(mainNavController = mainNavController, oid = oid)
    }
}
