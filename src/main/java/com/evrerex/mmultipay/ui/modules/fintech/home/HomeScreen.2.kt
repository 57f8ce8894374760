package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Bordered card with a radial gradient outline; its content is laid out in a spaced row.
@Composable
fun GridCard(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // Padding precedes the border, so the outline sits 16dp in from each side. The gradient is
    // primary at the top-left corner, fading to transparent 2190 pixels away (pixels, not dp).
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 16.dp)
            .border(
                1.dp,
                brush = Brush.radialGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.primary,
                        Color.Transparent
                    ),
                    center = Offset.Zero,
                    radius = 2190f
                ),
                RoundedCornerShape(8.dp)
            )
    ) {
        // The caller's modifier goes on this Row, not the bordered Box, so it applies inside the
        // outline.
        Row(
            modifier = modifier
                .fillMaxHeight()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}
