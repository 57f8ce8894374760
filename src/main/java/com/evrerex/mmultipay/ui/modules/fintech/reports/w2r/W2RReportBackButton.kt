/*
 * Wraps the back button, bound to the given navigation controller, as an object usable wherever a
 * composable lambda goes.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.composables.BackButton

class W2RReportBackButton (private val mainNavController: NavHostController) : @Composable () -> Unit{
    @Composable
    override fun invoke() {
        BackButton(mainNavController)
    }

}
