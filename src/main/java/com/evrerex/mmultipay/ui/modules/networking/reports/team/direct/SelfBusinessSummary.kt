/*
 * Renders one summary tile labelled Self Business inside a Row, showing the given amount after a
 * rupee sign in the theme's primary colour at full width.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evrerex.mmultipay.ui.modules.networking.reports.income.SummaryItem

internal class SelfBusinessSummary(
    private val amount: String
) {
    @Composable
    operator fun RowScope.invoke() {
        // The amount string is shown exactly as passed.
        SummaryItem(
            title = "Self Business",
            value = "₹ $amount",
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
