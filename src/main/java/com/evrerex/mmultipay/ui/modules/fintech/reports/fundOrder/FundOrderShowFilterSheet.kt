/*
 * Suspends until the filter bottom sheet is shown, so it must be called from a coroutine.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

internal suspend fun showFilterSheet(filterBottomSheetState: SheetState) {
    filterBottomSheetState.show()
}
