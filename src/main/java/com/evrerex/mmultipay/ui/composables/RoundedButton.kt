package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Filled pill-shaped button showing [text]. While loading it shows a small progress indicator in
 * place of the text and takes no clicks; it also takes none when not enabled.
 *
 * The screens name the text [text], [label] or [title]; the loading flag [isLoading], [loading],
 * [enableProgress] or [progress]; the enabled flag [enabled], [enable], [retryAble],
 * [onClickLoading] or [isEnabled]; and the text colour [contentColor] or [textColor].
 */
@Composable
fun RoundedButton(
    text: String? = null,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
    label: String? = null,
    title: String? = null,
    loading: Boolean = false,
    enableProgress: Boolean = false,
    progress: Boolean = false,
    enable: Boolean = true,
    retryAble: Boolean = true,
    onClickLoading: Boolean = true,
    isEnabled: Boolean = true,
    textColor: Color? = null,
    onClick: () -> Unit,
) {
    // Any one loading flag shows the spinner, and every enabled-style flag must stay true for
    // clicks, so a single false disables the button.
    val busy = isLoading || loading || enableProgress || progress
    // RoundedCornerShape(50) rounds by 50 percent of the shorter side, which turns the ends into a
    // pill; textColor wins over contentColor when given.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = !busy && enabled && enable && retryAble && onClickLoading && isEnabled,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = textColor ?: contentColor
        )
    ) {
        // The 20 dp spinner replaces the text; with text, label and title all null an empty label
        // is drawn.
        if (busy) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        else Text(text ?: label ?: title ?: "")
    }
}
