/*
 * Draws a toolbar icon button that opens the filter bottom sheet. The click handler launches a
 * coroutine in the given scope, because showing a SheetState is a suspending call that runs while
 * the sheet animates.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.evrerex.mmultipay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FilterSheetButton(
    private val scope : CoroutineScope,
    private val filterBottomSheetState : SheetState
) {
    @Composable
    operator fun invoke(
        topAppBar: RowScope
    ) {
        IconButton(
            onClick = remember(scope, filterBottomSheetState) {
                {
                    scope.launch {
                        filterBottomSheetState.show()
                    }
                }
            },
            content = { Icon(painterResource(R.drawable.ic_filter), contentDescription = "") }
        )
    }
}
