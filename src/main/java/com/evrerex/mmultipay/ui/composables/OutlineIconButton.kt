/*
 * Draws a rounded outlined button with a leading vector icon and a text label, using one colour
 * for the outline, the icon and the text.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Pill-shaped button with an icon before [buttonText], filled with [backgroundColor] and outlined
 * and tinted in [contentColor].
 */
@Composable
fun OutlineIconButton(
    buttonText: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    contentColor: Color,
    backgroundColor: Color,
    onClick: () -> Unit,
) {
    // RoundedCornerShape(50) rounds each corner by 50 percent of the shorter side, which gives a
    // pill shape at any width.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(50),
        border = BorderStroke(1.dp, contentColor),
        colors = ButtonDefaults.outlinedButtonColors(containerColor = backgroundColor, contentColor = contentColor)
    ) {
        // The icon is fixed at 18 dp and has no content description, so only the label text
        // describes the button; 8 dp separate the icon from the label.
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
        Text(buttonText, modifier = Modifier.padding(start = 8.dp))
    }
}
