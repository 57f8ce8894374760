/*
 * Shows the certificate screen as a navigation destination, keeping the host controller given at
 * construction and forwarding it on composition.
 */
package com.evrerex.mmultipay.ui.modules.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.ui.modules.fintech.reports.certificate.CertificateScreen

class CertificateDestination(
    private val mainNavController: NavHostController
) {
    /**
     * Operator invoke lets an instance be called like a composable function.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        CertificateScreen(mainNavController)
    }
}
