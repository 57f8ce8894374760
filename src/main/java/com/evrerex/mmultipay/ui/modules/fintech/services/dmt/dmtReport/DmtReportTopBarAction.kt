/*
 * Draws a filter icon button; its click launches a coroutine in the given scope because
 * SheetState.show is a suspending call.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.evrerex.mmultipay.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun DmtReportTopBarAction(
    scope: CoroutineScope,
    filterBottomSheetState: SheetState
) {
    // Opens the filter bottom sheet
    IconButton(onClick = {
        scope.launch { filterBottomSheetState.show() }
    }) {
        // With a null content description, accessibility services get no label for this icon.
        Icon(painter = painterResource(R.drawable.filter_list_icon), contentDescription = null)
    }
}
