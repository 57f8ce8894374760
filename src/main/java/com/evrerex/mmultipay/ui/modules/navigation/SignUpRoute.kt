/*
 * Shows the sign-up screen with a role id parsed from the string route argument named role,
 * passing null when it cannot be read as a number.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.auth.signup.SignUpScreen

internal class SignUpRoute(private val mainNavController:NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val args = entry.arguments?.getString("role") ?: ""
        // A missing or non-numeric role, such as "" or "abc", becomes null, while "2" becomes 2.
        val roleId = args.toIntOrNull()
        SignUpScreen(mainNavController, roleId)
    }
}
