/*
 * Sends the main nav controller to the AEPS settlement route when called, so it can act as a () ->
 * Unit click handler.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.navigation.Destinations

internal class OpenAepsSettlement(
    private val mainNavController: NavHostController
) : () -> Unit {
    override fun invoke() {
        mainNavController.navigate(Destinations.AEPSSettlement.route)
    }
}
