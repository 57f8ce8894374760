/*
 * Draws one drawable icon centred in a coloured circle. Clip, background and padding are applied
 * in that order on top of the caller's modifier.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A drawable icon, tinted with [iconTint], inside a circle of [backgroundColor] with [padding] dp
 * around it. [iconRes] is another name for [icon], and [tintColor] for [iconTint].
 */
@Composable
fun CircleIcon(
    @DrawableRes icon: Int? = null,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    iconTint: Color = MaterialTheme.colorScheme.onPrimary,
    padding: Int = 6,
    @DrawableRes iconRes: Int? = null,
    tintColor: Color? = null,
) {
    // Clip comes before background so the fill is circular. Padding comes after both, so the gap
    // between the icon and the edge lies inside the coloured circle.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(backgroundColor)
            .padding(padding.dp),
        contentAlignment = Alignment.Center
    ) {
        // icon is used before iconRes, and tintColor before iconTint, so a non-null tintColor
        // replaces the default tint even when iconTint is also passed.
        Icon(
            painter = painterResource(id = icon ?: iconRes ?: 0),
            contentDescription = null,
            tint = tintColor ?: iconTint
        )
    }
}
