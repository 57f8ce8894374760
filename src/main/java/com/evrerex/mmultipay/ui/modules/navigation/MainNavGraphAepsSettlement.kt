/*
 * Main-graph destination for the AEPS settlement screen, which takes the received navigation
 * controller through its parameter named controller.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement.AEPSSettlementScreen

@Composable
fun MainNavGraphAepsSettlement(mainNavController: NavHostController) {
    AEPSSettlementScreen(controller = mainNavController)
}
