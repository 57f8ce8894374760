package com.evrerex.mmultipay.ui.modules.profile.update

import android.text.TextUtils
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.window.DialogProperties
import com.evrerex.mmultipay.ui.composables.RoundedButton
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel

/**
 * Asks for the OTP the server sent: a field of up to 6 digits, Submit and Cancel. Submit, enabled
 * from 4 digits, hands the OTP to the submit callback; Cancel and back press call [onDismiss]. The
 * dialog stays while the caller's state shows it, so the caller's next state closes it.
 *
 * The screens name the submit callback [onSubmit], [onSendOtp], [onValueChange], [onTextChange] or
 * [onConfirm], or pass it as the trailing lambda; the first one given is used.
 */
@Composable
fun OTPDialog(
    onDismiss: () -> Unit,
    onSendOtp: ((String) -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
    onTextChange: ((String) -> Unit)? = null,
    onConfirm: ((String) -> Unit)? = null,
    onSubmit: ((String) -> Unit)? = null,
) {
    // With no callback given, Submit does nothing.
    val submit = onSubmit ?: onSendOtp ?: onValueChange ?: onTextChange ?: onConfirm ?: { _: String -> }
    // rememberSaveable keeps the typed OTP across a configuration change.
    var otp by rememberSaveable { mutableStateOf("") }
    // Input is trimmed and kept only if it is all digits and at most 6 long; any other input is
    // dropped and the last value stays. For example, " 123456 " is kept as "123456", "1234567" or
    // "12a" is ignored, and an empty field is allowed. A click outside does not close the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            RoundedButton(text = "Submit", enabled = otp.length >= 4) { submit(otp) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Enter OTP") },
        text = {
            TextFieldWithLabel(
                value = otp,
                placeholder = "Enter OTP",
                label = "OTP sent to your registered mobile number",
                keyboardType = KeyboardType.NumberPassword,
                onValueChange = { input ->
                    if (input.trim().length <= 6 && TextUtils.isDigitsOnly(input.trim())) otp = input.trim()
                }
            )
        },
        properties = DialogProperties(dismissOnClickOutside = false)
    )
}
