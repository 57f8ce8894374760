/*
 * Acts as a navigation destination whose composable invoke operator shows ComplaintReportScreen,
 * passing along the main navigation controller given when this object was constructed.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.complaint.ComplaintReportScreen

class ComplaintReportDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ComplaintReportScreen(mainNavController = mainNavController)
    }
}
