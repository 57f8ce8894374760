/*
 * Route entry point that shows the forgot-password screen with the main navigation controller; the
 * animation scope and back-stack entry are accepted but unused.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.auth.forgotPass.ForgotPasswordScreen

internal class ForgotPasswordRoute(private val mainNavController:NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ForgotPasswordScreen(mainNavController)
    }
}
