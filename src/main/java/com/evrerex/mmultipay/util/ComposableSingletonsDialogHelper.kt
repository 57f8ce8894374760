/*
 * Holds a single reusable composable lambda that draws the standard close icon, tinted with the
 * theme's inverseOnSurface colour, so callers share one instance instead of building a new lambda.
 */
package com.evrerex.mmultipay.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object ComposableSingletonsDialogHelper {
    var lambda1: @Composable () -> Unit = {
            Icon(
                Icons.Default.Close,
                contentDescription = "Close",
                tint = MaterialTheme.colorScheme.inverseOnSurface
            )
    }
}
