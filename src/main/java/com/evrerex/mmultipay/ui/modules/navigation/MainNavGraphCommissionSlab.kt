/*
 * Main-graph destination for the commission slab screen, passing along the navigation controller
 * it receives without adding arguments or state.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.commissionSlab.CommissionSlabScreen

@Composable
fun MainNavGraphCommissionSlab(mainNavController: NavHostController) {
    CommissionSlabScreen(mainNavController = mainNavController)
}
