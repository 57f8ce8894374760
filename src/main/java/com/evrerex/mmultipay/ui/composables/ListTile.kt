/*
 * Lays out a row of optional composable slots, with 16 dp between the slots and 16 by 12 dp of
 * padding around them.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A row of optional slots: leading, then the title over the subtitle, then trailing. [body] is
 * another name for [title], and [subTitle] for [subtitle].
 */
@Composable
fun ListTile(
    modifier: Modifier = Modifier,
    leading: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    subtitle: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    body: (@Composable () -> Unit)? = null,
    subTitle: (@Composable () -> Unit)? = null,
) {
    // The padding is added after the caller's modifier, so it lies inside any size or click area
    // the caller set.
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = verticalAlignment
    ) {
        leading?.invoke()
        // The middle column takes weight 1, so leading and trailing keep their own widths and the
        // text fills the rest. title is used before body, and subtitle before subTitle.
        Column(Modifier.weight(1f)) {
            (title ?: body)?.invoke()
            (subtitle ?: subTitle)?.invoke()
        }
        trailing?.invoke()
    }
}
