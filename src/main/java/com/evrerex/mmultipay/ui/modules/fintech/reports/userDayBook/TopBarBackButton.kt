/*
 * Gives a top bar its back button by passing the main navigation controller to the shared
 * BackButton composable.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.composables.BackButton

internal class TopBarBackButton(private val mainNavController: NavHostController){
    @Composable
    operator fun invoke(){
        BackButton(mainNavController)
    }
}
