/*
 * Wraps the shared BackButton composable as a class that holds the main navigation controller and
 * passes it on when rendered.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.transfer

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.composables.BackButton

class DmtTransferBackButton(
    private val mainNavController: NavHostController
) {
    @Composable
    fun Content() {
        BackButton(controller = mainNavController)
    }
}
