/*
 * Builds the dashboard's tab area as a composable lambda that hosts a NavHost driven by the
 * bottom-bar controller and starts on the Home route. Each tab screen gets the main controller, so
 * navigation from inside a tab goes through the outer graph rather than the tab graph.
 * DashboardContent builds this lambda once per pair of controllers and calls it with the Scaffold
 * padding.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.evrerex.mmultipay.ui.modules.fintech.home.HomeScreen
import com.evrerex.mmultipay.ui.modules.fintech.home.ReportScreen
import com.evrerex.mmultipay.ui.modules.networking.home.NetworkingHomeScreen
import com.evrerex.mmultipay.ui.modules.profile.details.ProfileScreen

fun dashboardNavContent(
    bottomNavController: NavHostController,
    mainNavController: NavHostController
): @Composable (PaddingValues) -> Unit {

        // The padding is applied to the NavHost itself, so every tab sits inside the Scaffold's
        // insets.
        return { paddingValues: PaddingValues ->
            NavHost(
                navController = bottomNavController,
                startDestination = Destinations.Home.route,
                modifier = Modifier.padding(paddingValues),
                builder = remember(mainNavController) {
                    {
                        // Keyed on mainNavController, the builder lambda keeps the same instance
                        // across recompositions until that controller changes.
                        composable(Destinations.Home.route) { HomeScreen(mainNavController) }
                        composable(Destinations.NetworkingHomeScreen.route) {
                            NetworkingHomeScreen(
                                mainNavController
                            )
                        }
                        composable(Destinations.Reports.route) { ReportScreen(mainNavController) }
                        composable(Destinations.Profile.route) { ProfileScreen(mainNavController) }
                    }
                }
            )
        }
}

/**
 * The dashboard's tab content inside the Scaffold's [paddingValues]: the NavHost that
 * [dashboardNavContent] builds, made once per pair of controllers.
 */
@Composable
fun DashboardContent(
    bottomNavController: NavHostController,
    mainNavController: NavHostController,
    paddingValues: PaddingValues
) {
    // Passing a different controller instance yields a new lambda, and with it a new NavHost
    // setup.
    val content = remember(bottomNavController, mainNavController) {
        dashboardNavContent(bottomNavController, mainNavController)
    }
    // Invoking the lambda here during composition places the NavHost directly in this composable's
    // tree.
    content(paddingValues)
}
