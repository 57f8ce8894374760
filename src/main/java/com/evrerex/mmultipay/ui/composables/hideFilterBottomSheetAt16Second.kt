/*
 * Hides the passed sheet from a coroutine; it behaves exactly like the other hide helpers in this
 * package.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Hides the filter bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideFilterBottomSheetAt16Second(sheetStateAt16Second: SheetState) {
    // Returns only after the sheet is hidden, so follow-up work can run safely once it completes.
    sheetStateAt16Second.hide()
}
