package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * One "key  value" row of a details card: the key takes [keyWeight] of the width and the value,
 * end-aligned, the rest, cut to [maxLines] lines. [title] is another name for [key], [weight] for
 * [keyWeight] and [maxLength] for [maxLines]; [textStyle] styles both texts, [style] and
 * [valueStyle] only the value.
 */
@Composable
fun KeyValue(
    key: String? = null,
    value: String?,
    modifier: Modifier = Modifier,
    keyWeight: Float = 0.4f,
    maxLines: Int = 2,
    textStyle: TextStyle? = null,
    style: TextStyle? = null,
    valueStyle: TextStyle? = null,
    weight: Float? = null,
    maxLength: Int? = null,
    title: String? = null,
) {
    // The value takes 1 - kw. For example, the default 0.4 gives the key 40% and the value 60%. kw
    // must stay between 0 and 1, because Compose rejects a weight of zero or less.
    val kw = weight ?: keyWeight
    val lines = maxLength ?: maxLines
    Row(modifier = modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(
            text = key ?: title.orEmpty(),
            modifier = Modifier.weight(kw),
            style = textStyle ?: MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // The value style is chosen from valueStyle, then style, then textStyle; the key only ever
        // takes textStyle.
        Text(
            text = value.orEmpty(),
            modifier = Modifier.weight(1f - kw),
            style = valueStyle ?: style ?: textStyle ?: MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.End,
            maxLines = lines,
            overflow = TextOverflow.Ellipsis
        )
    }
}
