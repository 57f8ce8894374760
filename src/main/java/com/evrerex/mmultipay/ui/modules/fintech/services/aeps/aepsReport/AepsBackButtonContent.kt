/*
 * Binds the shared back button to the main navigation controller, so a caller renders it just by
 * invoking this object as a composable.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.composables.BackButton

class AepsBackButtonContent(

    private val mainNavController: NavHostController

) {

    @Composable
    operator fun invoke() {

        BackButton(mainNavController)

    }

}
