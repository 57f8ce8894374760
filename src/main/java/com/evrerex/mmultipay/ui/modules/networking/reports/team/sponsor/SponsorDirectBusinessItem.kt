/*
 * Shows the direct business total as a primary-colored summary entry.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evrerex.mmultipay.ui.modules.networking.reports.income.SummaryItem

/**
 * Callable only inside a Row; amount is inserted verbatim after the rupee sign, so "1500" shows "₹
 * 1500" with no number formatting.
 */
@Composable
fun RowScope.SponsorDirectBusinessItem(amount: String) =
    SummaryItem(
        title = "Direct Business",
        value = "₹ $amount",
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.fillMaxWidth(),
    )
