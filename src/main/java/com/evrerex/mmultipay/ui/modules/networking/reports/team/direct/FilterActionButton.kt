/*
 * Shows a filter icon button inside a Row that opens a bottom sheet when tapped. The caller
 * supplies the sheet state and the coroutine scope, so this class only triggers the sheet and
 * never hides it.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FilterActionButton(
    private val scope: CoroutineScope,
    private val filterBottomSheetState: SheetState
) {
    @Composable
    operator fun RowScope.invoke() {
        IconButton(
            onClick = {
                // Opens the filter bottom sheet
                scope.launch {
                    // show() suspends while the sheet animates, so it has to run in a launched
                    // coroutine rather than directly in the click handler; cancelling the scope
                    // cancels the animation.
                    filterBottomSheetState.show()
                }
            }
        ) {
            Icon(
                imageVector = Icons.Default.FilterAlt,
                contentDescription = "Filter"
            )
        }
    }
}
