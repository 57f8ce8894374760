/*
 * Draws a heading row that centres a label between two equal divider lines, with colours that can
 * be given under several names.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A section heading: [text] between two divider lines, on an optional background band.
 * [color] and [backColor] are other names for [backgroundColor], and [dividerColor] for
 * [lineColor].
 */
@Composable
fun TextDivider(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color? = null,
    textColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    lineColor: Color = MaterialTheme.colorScheme.outlineVariant,
    color: Color? = null,
    backColor: Color? = null,
    dividerColor: Color? = null,
) {
    // The band colour is the first of backgroundColor, color and backColor that is set, else
    // transparent. The caller's modifier comes before background, so padding set by a screen lands
    // outside the band.
    Row(
        modifier = modifier
            .background(backgroundColor ?: color ?: backColor ?: Color.Transparent)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both lines take weight 1f, so they split what the text leaves and the text stays
        // centred. When dividerColor is set, it overrides lineColor for both lines.
        HorizontalDivider(Modifier.weight(1f), color = dividerColor ?: lineColor)
        Text(
            text,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = textColor,
            style = MaterialTheme.typography.labelLarge
        )
        HorizontalDivider(Modifier.weight(1f), color = dividerColor ?: lineColor)
    }
}
