/*
 * Filter action for the recharge report's top bar. It shows an icon button that opens the filter
 * bottom sheet. The button launches a coroutine on the given scope because SheetState.show
 * suspends and cannot be called directly from the click callback.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RechargeReportFilterAction(
    private val scope: CoroutineScope,
    private val filterBottomSheetState: SheetState,

    ) {
    @Composable
    operator fun RowScope.invoke() {
        IconButton(onClick = {
            scope.launch { filterBottomSheetState.show() }
        }) {
            Icon(Icons.Filled.FilterAlt, contentDescription = null)
        }
    }
}
