/*
 * Packages the back button, bound to one navigation controller, as a composable function value.
 */
package com.evrerex.mmultipay.ui.modules.support

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.composables.BackButton

private class SupportScreenBackButton(
    private val mainNavController: NavHostController,
) : @Composable () -> Unit {
    /**
     * The stored controller is passed on every call.
     */
    @Composable
    override fun invoke() = BackButton(mainNavController)
}
