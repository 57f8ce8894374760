/*
 * Lays out an error message as dialog content, with OK and an optional action button side by side.
 * It holds no state and never closes itself, so each button only runs the callback it is given.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Error content for a DialogHelper dialog: title, message and an OK button that calls [onOkClick]
 * or [onClose]. When [action] is given, a second button with that text calls [onActionClick].
 */
@Composable
fun ErrorView(
    title: String,
    message: String,
    action: String? = null,
    onActionClick: (() -> Unit)? = null,
    onOkClick: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
) {
    // The surface background is drawn with 16 dp rounded corners before the padding is applied, so
    // the corners frame the padded content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.error)
        Text(message, textAlign = TextAlign.Center)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // onOkClick is preferred over onClose; with both null, OK does nothing.
            OutlineButton(text = "OK", onClick = { (onOkClick ?: onClose)?.invoke() })
            // The action button appears whenever action text is given, even when onActionClick is
            // null, in which case tapping it does nothing.
            if (action != null) RoundedButton(text = action, onClick = { onActionClick?.invoke() })
        }
    }
}
