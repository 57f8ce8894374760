/*
 * Lays out service items in a fixed, non-scrolling grid whose column count and aspect ratio depend
 * on isTab. It also paints an optional centred label and faded separator lines behind the grid.
 * Each cell is built by ServiceGridItem, which receives the index, the list and this ColumnScope.
 * When a label is passed, textMeasurer must be non-null.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrerex.mmultipay.common.data.ServiceItem

@Composable
fun ColumnScope.ServiceGridContent(
    isTab: Boolean,
    label: String?,
    textMeasurer: TextMeasurer?,
    dividerColor: Color,
    list: List<ServiceItem>,
    onItemClick: (ServiceItem) -> Unit,
) {
    // Tab mode uses 4 columns in a 3:1 box; otherwise 2 columns fill a square box, which the
    // cross-shaped divider below splits into quarters.
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (isTab) 4 else 2),
        modifier = Modifier
            .wrapContentSize()
            .aspectRatio(if (isTab) 3f else 1f)
            .drawBehind(
                remember(label, textMeasurer, isTab, dividerColor, list) {
                    { drawDivider(label, list, dividerColor, isTab, textMeasurer) }
                }
            ),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalArrangement = Arrangement.SpaceEvenly,
        userScrollEnabled = false,
    ) {
        items(list.size) { index -> ServiceGridItem(index, list, this@ServiceGridContent, onItemClick) }
    }
}

// Draws the optional label and, for three or more items, gradient lines between the grid cells.
private fun DrawScope.drawDivider(
    label: String?,
    list: List<ServiceItem>,
    dividerColor: Color,
    isTab: Boolean,
    textMeasurer: TextMeasurer?
) {
    if (label != null) {
        val textStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // The non-null assertion throws while drawing if a label arrives without a textMeasurer.
        val textLayoutResult = textMeasurer!!.measure(label, textStyle)
        // Centres the label horizontally; for example, a 300px wide grid and 100px wide text give
        // x = 100.
        val offset = (size.width - textLayoutResult.size.width) / 2
        // The top of the label is its own height minus 8dp in tab mode, or plus 4dp otherwise.
        val yPos = textLayoutResult.size.height + if (isTab) (-8).dp.toPx() else 4.dp.toPx()
        drawText(
            textLayoutResult = textLayoutResult,
            topLeft = Offset(offset, yPos),
            color = dividerColor
        )
    }
    // With fewer than three items only the label is drawn and no separators appear.
    if (list.size < 3) return
    val x0 = 1.dp.toPx()
    val width = size.width
    val height = size.height
    // Half of the 1dp stroke, subtracted so each line is centred on its position.
    val offset = x0 / 2
    // Fades from transparent at both ends to half-opacity divider colour in the middle.
    val dividerGradient = Brush.verticalGradient(
        colors = listOf(
            Color.Transparent,
            dividerColor.copy(alpha = 0.5f),
            Color.Transparent
        ),
    )

    // The vertical line at half the width is drawn in both layouts.
    drawRect(
        brush = dividerGradient,
        topLeft = Offset(width / 2 - offset, 0f),
        size = Size(x0, height),
    )

    // The two-column grid adds a line at mid-height, crossing the vertical one into four
    // quadrants. The tab grid instead adds vertical lines at one and three quarters of the width,
    // giving three lines between four columns.
    if (!isTab) {
        val horizontalGradient = Brush.horizontalGradient(
            colors = listOf(
                Color.Transparent,
                dividerColor.copy(alpha = 0.5f),
                Color.Transparent
            )
        )

        drawRect(
            brush = horizontalGradient,
            topLeft = Offset(0f, height / 2 - offset),
            size = Size(width, x0),
        )
    } else {
        drawRect(
            brush = dividerGradient,
            topLeft = Offset(width / 4 * 3 - offset, 0f),
            size = Size(x0, height),
        )
        drawRect(
            brush = dividerGradient,
            topLeft = Offset(width / 4 - offset, 0f),
            size = Size(x0, height),
        )
    }
}
