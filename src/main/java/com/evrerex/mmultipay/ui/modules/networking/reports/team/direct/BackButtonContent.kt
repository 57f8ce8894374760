/*
 * Wraps the shared BackButton composable around a navigation controller captured at construction,
 * so callers render it by invoking the instance.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.composables.BackButton

internal class BackButtonContent(
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke() {
        BackButton(
            controller = mainNavController
        )
    }
}
