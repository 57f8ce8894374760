/*
 * Supplies an app-bar style action: a menu icon button that opens the given bottom sheet when
 * tapped.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action button content that opens the filter bottom sheet.
 */
private class FilterSheetAction(
    private val scope: CoroutineScope,
    private val state: SheetState
) {

    /**
     * Declared as a RowScope extension, so it can only be invoked inside a row such as an actions
     * slot.
     */
    @Composable
    operator fun RowScope.invoke() {
        // show() is a suspend call, so it is launched in the supplied scope instead of running
        // directly in the click callback.
        IconButton(
            onClick = {
                scope.launch { state.show() }
            },
            content = {
                Icon(Icons.Rounded.Menu, contentDescription = "filter sheet")
            }
        )
    }
}
