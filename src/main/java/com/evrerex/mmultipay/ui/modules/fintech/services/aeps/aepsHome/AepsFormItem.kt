/*
 * Lazy-list row that places the AEPS form, passing the view model and main navigation controller
 * straight through.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
fun LazyItemScope.AepsFormItem(viewModel: AEPSViewModel, mainNavController: NavHostController) {
    AepsForm(viewModel = viewModel, mainNavController = mainNavController)
}
