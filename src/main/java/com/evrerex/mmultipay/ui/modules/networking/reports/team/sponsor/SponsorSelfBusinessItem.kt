/*
 * Shows the self business total as a primary-colored summary entry.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evrerex.mmultipay.ui.modules.networking.reports.income.SummaryItem

/**
 * Only usable inside a Row; the amount string is placed after the rupee sign unchanged, so
 * "250.50" becomes "₹ 250.50".
 */
@Composable
fun RowScope.SponsorSelfBusinessItem(amount: String) =
    SummaryItem(
        title = "Self Business",
        value = "₹ $amount",
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.fillMaxWidth(),
    )
