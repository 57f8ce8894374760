/*
 * Supplies a refresh icon button, callable only inside a RowScope, that calls getSettlementAccount
 * on the view model when tapped.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class RefreshButtonContent(
    private val viewModel: UserBankListViewModel
) {
    @Composable
    operator fun RowScope.invoke() {
        // The lambda is remembered per view model, so the button keeps the same click lambda
        // across recompositions.
        val onRefresh = remember(viewModel) { { viewModel.getSettlementAccount() } }
        IconButton(
            onClick = onRefresh
        ) {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null
            )
        }
    }
}
