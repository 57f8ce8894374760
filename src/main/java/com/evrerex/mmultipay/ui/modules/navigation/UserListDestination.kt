/*
 * Works as a navigation destination whose composable invoke operator renders UserListScreen,
 * forwarding the main navigation controller given to this object's constructor.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.users.list.UserListScreen

class UserListDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        UserListScreen(mainNavController = mainNavController)
    }
}
