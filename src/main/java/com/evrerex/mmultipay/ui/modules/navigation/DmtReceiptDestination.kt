package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt.DmtReceiptScreen

/**
 * Entry for the receipt route. A whitespace-only "groupId" counts as missing and shows the error
 * instead of the screen.
 */
internal class DmtReceiptDestination(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Use the argument safely, providing a default value if it's null or blank.
        val groupId = entry.arguments?.getString("groupId")
            ?.takeIf { it.isNotBlank() } ?: ""

        // Check if groupId is present.
        if (groupId.isNotBlank()) {
            // The receipt is loaded by groupId alone, so it must be non-blank before the screen
            // opens.
            DmtReceiptScreen(mainNavController = mainNavController, groupId)
        } else {
            // Fallback UI if groupId is missing.
            ErrorTextView("Group Id not found", Modifier.fillMaxSize())
        }
    }
}
