/*
 * Holds a composable lambda that draws the outline zoom-out-map drawable as an icon, tinted with
 * the current theme's inverseOnSurface color.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.evrerex.mmultipay.R

val zoomIcon = @Composable {
    // The tint is read from MaterialTheme at composition, so it follows whichever color scheme
    // encloses the call site.
    Icon(
        painter = painterResource(R.drawable.outline_zoom_out_map_24),
        contentDescription = "Zoom",
        tint = MaterialTheme.colorScheme.inverseOnSurface
    )
}
