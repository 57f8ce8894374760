/*
 * Renders the dashboard's nested navigation graph as a single destination and hands it the main
 * controller; it reads nothing from the back stack entry.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class DashboardDestination(private val mainNavController: NavHostController) {
	@Composable
	operator fun invoke(
		scope: AnimatedContentScope,
		entry: NavBackStackEntry
	) {
		DashboardNavGraph(mainNavController = mainNavController)
	}
}
