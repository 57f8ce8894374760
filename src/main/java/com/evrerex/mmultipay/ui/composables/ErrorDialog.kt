package com.evrerex.mmultipay.ui.composables

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

/**
 * Error dialog with a title, the message and an OK button; OK, back press and (unless
 * [dismissOnClickOutside] is false) an outside tap all call the dismiss callback, which normally
 * resets the state that shows the dialog. Nothing is drawn while [showDialog] or [isShowing] is
 * false. With [isProcessing] the message is a pending notice, not an error, and is not drawn in
 * the error colour.
 *
 * The screens name the message [message], [desc], [errorMessage], [errorData], [error] or
 * [errorDescription], and the dismiss callback [onDismiss], [onDismissClick], [onEvent], [onRetry]
 * or [dismiss]; the first one given is used. A null message shows "Something went wrong".
 */
@Composable
fun ErrorDialog(
    title: String = "Error",
    message: String? = null,
    desc: String? = null,
    errorMessage: String? = null,
    errorData: String? = null,
    error: String? = null,
    errorDescription: String? = null,
    isProcessing: Boolean = false,
    showDialog: Boolean = true,
    isShowing: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onDismissClick: (() -> Unit)? = null,
    onEvent: (() -> Unit)? = null,
    onRetry: (() -> Unit)? = null,
    dismiss: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // Either flag set to false hides the dialog; both are true by default.
    if (!showDialog || !isShowing) return
    // The first non-null name wins, in this order.
    val text = message ?: desc ?: errorMessage ?: errorData ?: error ?: errorDescription
    // With no callback given, OK, back press and outside taps do nothing, so the dialog stays
    // until the caller stops composing it.
    val close = onDismiss ?: onDismissClick ?: onEvent ?: onRetry ?: dismiss ?: {}
    AlertDialog(
        onDismissRequest = close,
        confirmButton = { TextButton(onClick = close) { Text("OK") } },
        title = { Text(title) },
        text = {
            Text(
                text ?: "Something went wrong",
                color = if (isProcessing) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.error
            )
        },
        properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside)
    )
}
