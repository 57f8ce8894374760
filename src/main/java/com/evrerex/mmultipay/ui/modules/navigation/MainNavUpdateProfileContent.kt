/*
 * Renders the update-profile destination inside the animated navigation host by showing
 * UpdateProfileScreen with the shared main navigation controller.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.profile.update.UpdateProfileScreen

@Composable
fun AnimatedContentScope.MainNavUpdateProfileContent(
    backStackEntry: NavBackStackEntry,
    mainNavController: NavHostController
) {
    UpdateProfileScreen(mainNavController)
}
