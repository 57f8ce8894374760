/*
 * Shows a bottom app bar with two figures from the income report in the given state: total income
 * and total credited amount. Each figure is formatted and prefixed with the rupee sign. The
 * state's value is read during composition, so the bar recomposes each time the report state
 * changes.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.income

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.modules.networking.home.data.NetworkReportRes
import com.evrerex.mmultipay.util.formatAmount

@Composable
internal fun IncomeReportBottomBar(dataListState: State<UiState<NetworkReportRes?>>) {
    BottomAppBar(
        contentPadding = PaddingValues(vertical = 12.dp),
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        // SpaceEvenly spreads the two summary items with equal gaps across the full width, inside
        // the horizontal padding.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {


            // The amount is turned into text before formatting. If formatAmount returns null,
            // orEmpty() replaces it with an empty string, so the label shows only the rupee
            // prefix.
            SummaryItem(
                "Total Income", "₹ ${formatAmount(dataListState.value.getDataOrNull()?.totalIncomeAmount.toString()).orEmpty()}",
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier
            )
            // The credited total uses the error colour so it contrasts with the primary-coloured
            // income figure.
            SummaryItem(
                "Total Credit", "₹ ${formatAmount(dataListState.value.getDataOrNull()?.totalCreditedAmount.toString()).orEmpty()}",
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier
            )


        }
    }
}
