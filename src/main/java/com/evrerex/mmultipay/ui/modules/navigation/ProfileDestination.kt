/*
 * Works as a navigation destination whose composable invoke operator renders ProfileScreen,
 * handing it the stored main controller under the parameter name navController instead of
 * mainNavController.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.profile.details.ProfileScreen

class ProfileDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ProfileScreen(navController = mainNavController)
    }
}
