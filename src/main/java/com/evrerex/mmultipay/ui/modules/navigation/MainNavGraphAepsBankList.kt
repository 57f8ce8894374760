/*
 * Main-graph destination for the AEPS bank list screen, forwarding the navigation controller it
 * receives without adding arguments.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsBankList.AepsBankListScreen

@Composable
fun MainNavGraphAepsBankList(mainNavController: NavHostController) {
    AepsBankListScreen(mainNavController = mainNavController)
}
