/*
 * Holds two reusable composable lambdas, one taking a Location and one in a RowScope; both bodies
 * are empty, so invoking them draws nothing.
 */
package com.evrerex.mmultipay.util

import android.location.Location
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsLocationHelper {
    var lambda1: @Composable (Location) -> Unit = { location ->

    }
    var lambda2: @Composable RowScope.() -> Unit = {
    }
}
