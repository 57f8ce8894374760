/*
 * Wraps a NavHostController so that calling the object renders the shared BackButton bound to that
 * controller.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.composables.BackButton

class BackButtonContent(
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke() {
        BackButton(controller = mainNavController)
    }
}
