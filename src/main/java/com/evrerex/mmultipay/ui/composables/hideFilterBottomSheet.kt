/*
 * Suspending helper that collapses a Material3 bottom sheet by delegating to SheetState.hide; call
 * it from a coroutine.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Hides the filter bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideFilterBottomSheet(sheetState: SheetState) {
    sheetState.hide()
}
