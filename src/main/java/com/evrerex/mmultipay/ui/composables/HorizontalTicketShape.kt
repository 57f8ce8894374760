/*
 * Builds a ticket-like outline: a rectangle with semicircular notches of one radius cut into both
 * side edges at two fixed heights. The method traces one closed path clockwise from the top-left,
 * down the right edge through both notches, across the bottom, then up the left edge, meeting the
 * notches in reverse order.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Radius and divider offsets are raw pixels from the top, never scaled by size or density.
 */
class HorizontalTicketShape(
    private val radius: Float = 24f,
    private val firstDividerPosition: Float = 400f,
    private val secondDividerPosition: Float = 1200f
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path().apply {
            // Start from top-left
            moveTo(0f, 0f)

            val w = size.width
            val h = size.height

            // Line to top-right
            lineTo(w, 0f)

            // Right edge with U-shaped first cutout
            lineTo(w, firstDividerPosition - radius)
            // The box is centred on the edge point, so starting at its top (270°) and sweeping
            // -180 bulges inward to x = w - radius; with the defaults this notch spans y 376 to
            // 424.
            arcTo(
                rect = Rect(
                    left = w - radius,
                    top = firstDividerPosition - radius,
                    right = w + radius,
                    bottom = firstDividerPosition + radius
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false
            )
            lineTo(w, secondDividerPosition - radius)
            arcTo(
                rect = Rect(
                    left = w - radius,
                    top = secondDividerPosition - radius,
                    right = w + radius,
                    bottom = secondDividerPosition + radius
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false
            )

            // Line to bottom-right
            lineTo(w, h)

            // Line to bottom-left
            lineTo(0f, h)

            // Traced upward, so the lower notch comes first; from the box's bottom (90°) a -180
            // sweep bends inward to x = radius.
            lineTo(0f, secondDividerPosition + radius)
            // Left edge with U-shaped second cutout
            arcTo(
                rect = Rect(
                    left = -radius,
                    top = secondDividerPosition - radius,
                    right = radius,
                    bottom = secondDividerPosition + radius
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false
            )

            lineTo(0f, firstDividerPosition + radius)
            arcTo(
                rect = Rect(
                    left = -radius,
                    top = firstDividerPosition - radius,
                    right = radius,
                    bottom = firstDividerPosition + radius
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false
            )

            lineTo(0f, 0f)
            close()
        }
        // Generic, since the notched path fits neither a rectangle nor a rounded-rectangle
        // outline.
        return Outline.Generic(path)
    }
}
