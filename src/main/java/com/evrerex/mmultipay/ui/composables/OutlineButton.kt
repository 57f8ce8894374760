package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Outlined pill-shaped button showing [text]. [color] sets both text and outline colour,
 * [outlineColor] only the outline, [txtColor] only the text and [bgColor] the fill.
 * [label] and [buttonText] are other names for [text].
 */
@Composable
fun OutlineButton(
    text: String? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color? = null,
    outlineColor: Color? = null,
    txtColor: Color? = null,
    bgColor: Color? = null,
    label: String? = null,
    buttonText: String? = null,
    onClick: () -> Unit,
) {
    // outlineColor and txtColor each win over color, and color over primary. For example, color
    // red alone gives red text and a red outline. A 50 percent corner gives round ends at any
    // height.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(50),
        border = BorderStroke(1.dp, outlineColor ?: color ?: MaterialTheme.colorScheme.primary),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = bgColor ?: Color.Transparent,
            contentColor = txtColor ?: color ?: MaterialTheme.colorScheme.primary
        )
    ) {
        // With no text given, the button keeps an empty label and can still be clicked.
        Text(text ?: label ?: buttonText ?: "")
    }
}
