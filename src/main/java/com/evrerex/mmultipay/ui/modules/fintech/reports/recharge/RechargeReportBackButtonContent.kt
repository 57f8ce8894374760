/*
 * Composable content for the recharge report screen's navigation slot that shows the shared back
 * button bound to the given navigation controller.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.composables.BackButton

internal class RechargeReportBackButtonContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() {
        BackButton(navController)
    }
}
