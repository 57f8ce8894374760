/*
 * Closes the supplied bottom sheet by suspending on its hide call; it holds no state of its own.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Hides the team filter bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideFilterBottomSheetTeamAt16Second(sheetStateAt16Second: SheetState) {
    // Completes once the sheet reaches its hidden state, so callers can sequence actions after it.
    sheetStateAt16Second.hide()
}
