/*
 * Suspends while the given team filter sheet animates closed; it must run inside a coroutine
 * scope.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Hides the team filter bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideFilterBottomSheetTeamAt16First(sheetStateAt16First: SheetState) {
    // Cancelling the calling coroutine interrupts the animation, which then throws
    // CancellationException.
    sheetStateAt16First.hide()
}
