package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import com.evrerex.mmultipay.ui.theme.colorGreen

/**
 * Success dialog with a title, the message, a close button and an OK button. OK runs [onConfirm]
 * (or [onPrimaryClick]) and then the dismiss callback; the close button, back press and (unless
 * [dismissOnClickOutside] is false) an outside tap run only the dismiss callback. Nothing is drawn
 * while [showDialog] is false. [isTransaction] is accepted from the bank screens and changes
 * nothing in the dialog.
 *
 * The screens name the message [message], [desc], [successData] or [successDescription], and the
 * dismiss callback [onDismiss], [onDismissClick], [onEvent] or [dismiss]; the first one given is
 * used.
 */
@Composable
fun SuccessDialog(
    title: String = "Success",
    message: String? = null,
    desc: String? = null,
    successData: String? = null,
    successDescription: String? = null,
    isTransaction: Boolean = false,
    showDialog: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onConfirm: (() -> Unit)? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onDismissClick: (() -> Unit)? = null,
    onEvent: (() -> Unit)? = null,
    dismiss: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // Returning early draws nothing; the dialog only goes away when the caller sets showDialog to
    // false.
    if (!showDialog) return
    val text = message ?: desc ?: successData ?: successDescription
    // With no dismiss callback given, closing does nothing, so the dialog stays until showDialog
    // turns false.
    val close = onDismiss ?: onDismissClick ?: onEvent ?: dismiss ?: {}
    AlertDialog(
        onDismissRequest = close,
        confirmButton = {
            RoundedButton(text = "OK") {
                (onConfirm ?: onPrimaryClick)?.invoke()
                // OK runs the confirm action first and the dismiss callback second; with neither
                // confirm callback it only dismisses.
                close()
            }
        },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weighted title takes the width the close button leaves, so a long title
                // wraps rather than shifting the button.
                Text(title, Modifier.weight(1f))
                IconButton(
                    onClick = close,
                    colors = IconButtonDefaults.iconButtonColors(containerColor = colorGreen),
                    content = SuccessDialogCloseIcons.successDialog
                )
            }
        },
        text = { Text(text ?: "Success", Modifier.fillMaxWidth()) },
        properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside)
    )
}
