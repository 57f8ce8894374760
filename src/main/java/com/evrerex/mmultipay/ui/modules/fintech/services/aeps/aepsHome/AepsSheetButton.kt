/*
 * Text button that opens a bottom sheet. Because SheetState.show suspends and cannot run inside
 * the click handler, it is launched in the caller's coroutine scope.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun AepsSheetButton(
    viewModel: AEPSViewModel,
    scope: CoroutineScope,
    sheetState: SheetState,
    content: @Composable RowScope.() -> Unit
) {
    // Result is not used; the button stays enabled
    val enabled = viewModel.checkBalance.first != "${viewModel.aadhaarNumber}/${viewModel.selectedBank?.id}"
    // The handler is remembered per scope and sheet state. The trailing Unit makes the lambda
    // return Unit instead of the Job from launch.
    val onClick: () -> Unit = remember(scope, sheetState) {
        {
            scope.launch {
                sheetState.show()
            }
            Unit
        }
    }
    TextButton(
        onClick = onClick,
        content = content
    )
}
