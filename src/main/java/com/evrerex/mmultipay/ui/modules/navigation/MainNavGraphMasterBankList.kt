/*
 * Main-graph destination for the master bank list screen, forwarding the received navigation
 * controller without adding arguments or state.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.bank.masterBankList.MasterBankListScreen

@Composable
fun MainNavGraphMasterBankList(mainNavController: NavHostController) {
    MasterBankListScreen(mainNavController = mainNavController)
}
