/*
 * Shows an HTML string as a single centred line in a platform TextView embedded in Compose,
 * scrolling as a marquee when it is too long to fit.
 */
package com.evrerex.mmultipay.ui.composables

import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun HtmlText(html: String,color: Color, modifier: Modifier = Modifier) {
    // The TextView is created in factory; update applies later changes to html or color.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                // Compact mode separates block-level elements by single line breaks.
                text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
                setTextColor(color.toArgb())
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.MARQUEE
                // -1 repeats the marquee without end.
                marqueeRepeatLimit = -1
                // The marquee only scrolls while the view is selected, so this starts it without
                // needing focus.
                isSelected = true
                isFocusable = true
                isFocusableInTouchMode = true
                textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                setHorizontallyScrolling(true)
            }
        },
        update = { textView ->
            textView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            textView.setTextColor(color.toArgb())
        }
    )
}
