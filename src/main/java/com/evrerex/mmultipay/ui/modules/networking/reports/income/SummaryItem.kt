package com.evrerex.mmultipay.ui.modules.networking.reports.income

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * One figure of a summary: the small [title] above its [value], the value drawn in [color]. The
 * value is shown as given, so callers format amounts and dates themselves.
 */
@Composable
fun SummaryItem(
    title: String,
    value: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on the Column, so padding applies to the title and value
    // together.
    Column(modifier = modifier) {
        // The title colour is fixed; only the value takes the given color.
        Text(
            text = title,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = value,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color = color
        )
    }
}
