/*
 * Main-graph destination for the AEPS report screen; it adds no arguments or state and only
 * forwards the controller it receives.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport.AepsReportScreen

@Composable
fun MainNavGraphAepsReport(mainNavController: NavHostController) {
    AepsReportScreen(mainNavController = mainNavController)
}
