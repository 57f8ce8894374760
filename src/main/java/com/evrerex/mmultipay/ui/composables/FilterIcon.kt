/*
 * Draws a filter icon with a small circular badge dot in the theme's error color at its top-end
 * corner. The dot has no condition and the function takes no parameters, so every call shows the
 * badge.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.R

@Composable
fun FilterIcon() {
    // The outer Box has no size of its own, so it takes the icon's size and the dot is placed
    // within those bounds.
    Box(modifier = Modifier) {
        Icon(
            painter = painterResource(id = R.drawable.baseline_filter_alt_24),
            contentDescription = "Filter"
        )

        // Because this Box is drawn after the Icon, the 8dp error-colored circle sits on top of it
        // at the top-end corner.
        Box(
            modifier = Modifier
                .size(8.dp)
                .background(MaterialTheme.colorScheme.error, CircleShape)
                .align(Alignment.TopEnd)
                .offset(x = 2.dp, y = (-2).dp)
        )
    }
}
