/*
 * Works as a navigation destination whose composable invoke operator renders W2RReportScreen,
 * forwarding the main navigation controller given to this object's constructor.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.w2r.W2RReportScreen

class W2RReportDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        W2RReportScreen(mainNavController = mainNavController)
    }
}
