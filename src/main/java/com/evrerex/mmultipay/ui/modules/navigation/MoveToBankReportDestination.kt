/*
 * Works as a navigation destination that renders MoveToBankReportScreen from its composable invoke
 * operator, passing the main navigation controller stored when the object was created.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank.MoveToBankReportScreen

class MoveToBankReportDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        MoveToBankReportScreen(mainNavController = mainNavController)
    }
}
