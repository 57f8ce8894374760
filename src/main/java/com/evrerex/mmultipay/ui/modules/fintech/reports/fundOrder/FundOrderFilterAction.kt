/*
 * Draws the filter icon button for the fund order report. Tapping it launches showFilterSheet on
 * the given scope, which opens the filter bottom sheet. The opt-in is needed because SheetState is
 * an experimental Material3 API.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder

import androidx.compose.foundation.Image
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.evrerex.mmultipay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FundOrderFilterAction(
    private val scope: CoroutineScope,
    private val filterBottomSheetState: SheetState
) {
    @Composable
    operator fun invoke() {
        IconButton({
            // The call must be launched because show() suspends and onClick is not a coroutine.
            scope.launch { showFilterSheet(filterBottomSheetState) }
        }) {
            Image(
                painterResource(R.drawable.ic_filter),
                contentDescription = null
            )
        }
    }
}
