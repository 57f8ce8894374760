/*
 * Renders a filter icon button that opens a bottom sheet whose state and coroutine scope the
 * caller owns.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun RowScope.SponsorFilterAction(
    scope: CoroutineScope,
    filterBottomSheetState: SheetState,
) {
    IconButton(
        onClick = {
            scope.launch {
                // show() suspends while the sheet animates, so it runs in the passed scope rather
                // than directly in the non-suspending click handler; if that scope is cancelled
                // the sheet does not open.
                filterBottomSheetState.show()
            }
        },
        content = {
            Icon(
                modifier = Modifier.size(18.dp),
                imageVector = Icons.Default.FilterList,
                contentDescription = null,
            )
        },
    )
}
