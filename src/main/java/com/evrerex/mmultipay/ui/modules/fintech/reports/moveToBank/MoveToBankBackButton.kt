/*
 * Composable callable that draws the shared back button wired to the given navigation controller,
 * usable wherever a composable lambda is expected.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.composables.BackButton

internal class MoveToBankBackButton(
    private val mainNavController : NavHostController
) : (@Composable() () -> Unit) {
    @Composable
    override fun invoke() {
        BackButton(mainNavController)
    }
}
