/*
 * Displays the ledger report screen as a navigation destination, passing the stored host
 * controller into it on composition.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.ledger.LedgerReportScreen

class LedgerReportDestination(
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The same controller instance is handed over on every recomposition.
        LedgerReportScreen(mainNavController)
    }
}
