/*
 * Lazy-list row that shows an error message with a retry action.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evrerex.mmultipay.ui.composables.ErrorTextView

@Composable
fun LazyItemScope.AepsErrorItem(message: String, viewModel: AEPSViewModel) {
    // Retry re-checks the 2FA status
    val onRetry = remember(viewModel) { { viewModel.check2faStatus() } }
    // Remembering the retry lambda per view model hands ErrorTextView the same instance on each
    // recomposition.
    ErrorTextView(message = message, onRetry = onRetry)
}
