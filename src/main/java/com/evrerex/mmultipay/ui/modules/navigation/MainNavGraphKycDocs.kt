/*
 * Main-graph destination for the KYC docs screen, which receives the controller through its
 * navController parameter.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.profile.kyc.KycDocsScreen

@Composable
fun MainNavGraphKycDocs(mainNavController: NavHostController) {
    KycDocsScreen(navController = mainNavController)
}
