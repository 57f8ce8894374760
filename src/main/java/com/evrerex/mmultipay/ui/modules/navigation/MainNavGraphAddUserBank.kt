/*
 * Shows the add-user-bank screen as a main-graph destination, passing along the navigation
 * controller it receives.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.bank.addNew.AddUserBankScreen

@Composable
fun MainNavGraphAddUserBank(mainNavController: NavHostController) {
    AddUserBankScreen(mainNavController = mainNavController)
}
