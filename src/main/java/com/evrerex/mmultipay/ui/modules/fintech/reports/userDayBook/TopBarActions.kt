/*
 * Supplies the filter icon button for a top bar row; tapping it opens the filter bottom sheet held
 * in the given SheetState.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TopBarActions(
    private val scope: CoroutineScope,
    private val filterBottomSheetState: SheetState
){
    @Composable
    fun RowScope.invoke(){
        // SheetState.show() is a suspend function that animates the sheet open, so the click
        // handler launches it in the supplied coroutine scope instead of calling it directly.
        IconButton(
            onClick = {
                scope.launch{ filterBottomSheetState.show() }
            }
        ){
            Icon(Icons.Default.FilterAlt, contentDescription = "Filter")
        }
    }
}
