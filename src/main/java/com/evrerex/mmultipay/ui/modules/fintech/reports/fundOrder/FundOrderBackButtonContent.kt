/*
 * Wraps the shared BackButton composable in a callable class that holds the main navigation
 * controller, so it can be passed as content.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.composables.BackButton

internal class FundOrderBackButtonContent(
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke() {
        BackButton(mainNavController)
    }
}
