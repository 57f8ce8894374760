/*
 * Places the wallet fund request screen behind a navigation destination, forwarding the host
 * controller it was constructed with.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.wallet.fundReq.FundRequestScreen

class FundRequestDestination(
    private val mainNavController: NavHostController
) {
    /**
     * Operator invoke lets the object be called like a composable function.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        FundRequestScreen(mainNavController)
    }
}
