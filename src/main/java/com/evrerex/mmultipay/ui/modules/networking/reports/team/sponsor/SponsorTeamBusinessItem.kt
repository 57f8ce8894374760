/*
 * Shows the team business total as a primary-colored summary entry.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evrerex.mmultipay.ui.modules.networking.reports.income.SummaryItem

/**
 * Like the self and direct entries, it needs a Row receiver and prefixes the amount verbatim, so
 * "12000" appears as "₹ 12000".
 */
@Composable
fun RowScope.SponsorTeamBusinessItem(amount: String) =
    SummaryItem(
        title = "Team Business",
        value = "₹ $amount",
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.fillMaxWidth(),
    )
