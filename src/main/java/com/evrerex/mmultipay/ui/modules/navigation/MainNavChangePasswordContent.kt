/*
 * Maps the change-password destination to its screen, passing whether PIN mode was requested.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.auth.changePass.ChangePasswordScreen

@Composable
fun AnimatedContentScope.MainNavChangePasswordContent(
    backStackEntry: NavBackStackEntry,
    mainNavController: NavHostController
){
    val isPin = backStackEntry.arguments?.getString("isPin") ?: "false"
    // Strict parsing accepts only an exact "true" or "false", so anything else, such as "TRUE", or
    // a missing argument means false.
    ChangePasswordScreen(mainNavController, isPin.toBooleanStrictOrNull()?:false)
}
