/*
 * Lazy-list row that places the AEPS login card for the given view model.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.AepsLoginCardItem(viewModel: AEPSViewModel) {
    AEPSLoginCard(viewModel = viewModel)
}
