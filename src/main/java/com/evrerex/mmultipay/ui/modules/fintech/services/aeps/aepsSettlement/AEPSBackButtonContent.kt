package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.composables.BackButton

/**
 * Wraps BackButton as a plain function object so it can be passed as composable content.
 */
class AEPSBackButtonContent(private val mainNavController: NavHostController) : Function2<Composer?, Int?, Unit> {
    @Composable
    override fun invoke(composer: Composer?, p1: Int?) {
        BackButton(mainNavController)
    }

}
