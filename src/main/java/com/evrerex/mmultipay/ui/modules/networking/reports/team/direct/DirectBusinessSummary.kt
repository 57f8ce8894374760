/*
 * Renders one summary tile labelled Direct Business, showing the amount after a rupee sign in the
 * theme's primary colour and filling the row's width.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evrerex.mmultipay.ui.modules.networking.reports.income.SummaryItem

internal class DirectBusinessSummary(
    private val amount: String
) {
    /**
     * As a RowScope extension, this can only be invoked from inside a Row's content.
     */
    @Composable
    operator fun RowScope.invoke() {
        SummaryItem(
            title = "Direct Business",
            value = "₹ $amount",
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
