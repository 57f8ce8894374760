/*
 * Draws one tile as a column: a clipped, rounded box with a 40 dp icon above a one-line centred
 * label. The border is 1 dp light grey, or 2 dp in the primary colour while selected. A tap only
 * calls onClick. The caller owns the selection and passes it back in, so the tile keeps no state
 * of its own.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtHome

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * One tile of a biometric device picker: the device's icon over its label, outlined in the primary
 * colour while [selected].
 */
@Composable
fun DeviceItem(
    @DrawableRes iconRes: Int,
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Modifier order matters here. Clipping before clickable keeps the touch ripple inside the
    // rounded corners. The semantics flag reports the selection to accessibility services. Padding
    // comes last, so the border sits at the tile's edge and the content is inset 8 dp.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) MaterialTheme.colorScheme.primary else Color.LightGray,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(onClick = onClick)
            .semantics { this.selected = selected }
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = label,
            modifier = Modifier.size(40.dp)
        )
        // maxLines = 1 cuts a long label instead of letting it make the tile taller than its
        // neighbours.
        Text(
            label,
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.labelSmall,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
