/*
 * Works as a navigation destination that renders LoginScreen from its composable invoke operator,
 * forwarding the main navigation controller this object was constructed with.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.auth.login.LoginScreen

class LoginDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        LoginScreen(mainNavController = mainNavController)
    }
}
