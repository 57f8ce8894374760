/*
 * Presents the result of a sign-up in an AlertDialog whose title row carries a green close button,
 * with the returned credentials listed below as KeyValue rows. Every way out of the dialog goes
 * through the single onConfirm callback, so the caller decides what happens next.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.evrerex.mmultipay.ui.theme.colorGreen

/**
 * Shown after a sign-up: the message and the new account's credentials (each row only when the
 * response has it). OK, the close button and back press all call [onConfirm].
 */
@Composable
fun RegistrationSuccessDialog(
    title: String,
    message: String,
    userName: String? = null,
    userId: String? = null,
    password: String? = null,
    loginUrl: String? = null,
    dismissOnClickOutside: Boolean = true,
    onConfirm: () -> Unit,
) {
    // onDismissRequest is also onConfirm, so an outside tap, when dismissOnClickOutside allows it,
    // confirms the dialog rather than only hiding it.
    AlertDialog(
        onDismissRequest = onConfirm,
        confirmButton = { TextButton(onClick = onConfirm) { Text("OK") } },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title takes all the free width, so the close button sits at the end of the
                // row.
                Text(title, Modifier.weight(1f))
                IconButton(
                    onClick = onConfirm,
                    colors = IconButtonDefaults.iconButtonColors(containerColor = colorGreen),
                    content = SuccessDialogCloseIcons.registrationSuccessDialog
                )
            }
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(message)
                // A null field skips its row, but an empty string still shows the row with a blank
                // value.
                userName?.let { KeyValue("Name", it) }
                userId?.let { KeyValue("User ID", it) }
                password?.let { KeyValue("Password", it) }
                loginUrl?.let { KeyValue("Login URL", it) }
            }
        },
        properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside)
    )
}
