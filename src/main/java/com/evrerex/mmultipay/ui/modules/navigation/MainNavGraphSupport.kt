/*
 * Main-graph destination for the support screen, forwarding the navigation controller it receives
 * with no arguments or state.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.support.SupportScreen

@Composable
fun MainNavGraphSupport(mainNavController: NavHostController) {
    SupportScreen(mainNavController = mainNavController)
}
