/*
 * Wraps the shared BackButton composable, giving it the main navigation controller used by the
 * report screen.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.composables.BackButton

@Composable
fun DmtReportBackButton(mainNavController: NavHostController) {
    BackButton(controller = mainNavController)
}
