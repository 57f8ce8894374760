/*
 * Shows the team business total as a full-width summary entry in the primary colour, prefixing the
 * amount with the rupee sign, so "1500" reads "₹ 1500".
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evrerex.mmultipay.ui.modules.networking.reports.income.SummaryItem

@Composable
fun RowScope.TeamBusinessItem(amount: String) {

    SummaryItem(
        title = "Team Business",
        value = "₹ $amount",
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.fillMaxWidth()
    )
}
