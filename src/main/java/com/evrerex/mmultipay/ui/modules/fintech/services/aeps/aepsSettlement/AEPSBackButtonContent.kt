/*
 * Binds the shared BackButton to the main navigation controller so callers can render it as a
 * no-argument composable.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.composables.BackButton

class AEPSBackButtonContent(private val mainNavController: NavHostController) {
    @Composable
    operator fun invoke() {
        BackButton(mainNavController)
    }

}
