/*
 * Shows the details of a pending payment and collects an optional security PIN before the caller
 * goes on. Whether the PIN field appears is read from the app view model's login data during
 * composition. The typed PIN is held in remembered state and is passed out unchanged when Confirm
 * is tapped.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.composables.textField.TextFieldWithLabel
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.util.appViewModel

/**
 * Payment confirmation content for a DialogHelper dialog: operator, number and amount, a PIN
 * field when the logged-in user has two-factor on, and Cancel / Confirm. Confirm hands the typed
 * PIN (empty when no field is shown) to [onConfirm] or [onSuccess]; the caller checks it.
 */
@Composable
fun ConfirmationDialog(
    operator: Operator?,
    amount: String,
    operatorNo: String? = null,
    mobileNumber: String? = null,
    onDismiss: () -> Unit,
    onConfirm: ((String) -> Unit)? = null,
    onSuccess: ((String) -> Unit)? = null,
) {
    // The field appears only when isDoubleFactor is exactly true; null login data or a null flag
    // both hide it.
    val showPin = LocalContext.current.appViewModel().getLoginData()?.isDoubleFactor == true
    // remember keeps the typed PIN across recompositions of this dialog. It starts empty, and that
    // empty string is what Confirm passes when the field is hidden.
    var pin by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Confirmation", style = MaterialTheme.typography.titleLarge)
        KeyValue("Operator", operator?.name.orEmpty())
        // operatorNo is shown when it is given, otherwise mobileNumber, and an empty value when
        // both are null.
        KeyValue("Number", operatorNo ?: mobileNumber.orEmpty())
        KeyValue("Amount", "₹ $amount")
        if (showPin) {
            // An edit that would make the PIN longer than 8 characters is dropped rather than cut
            // short. For example, pasting 10 digits leaves the PIN at its last accepted value.
            TextFieldWithLabel(
                value = pin,
                placeholder = "Enter PIN",
                label = "Security PIN",
                keyboardType = KeyboardType.NumberPassword,
                visualTransformation = PasswordVisualTransformation(),
                onValueChange = { if (it.length <= 8) pin = it }
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            OutlineButton("Cancel", Modifier.weight(1f), onClick = onDismiss)
            // onConfirm is used before onSuccess, and with both null the button does nothing.
            // Nothing here closes the dialog, so the callback decides whether to dismiss it.
            RoundedButton("Confirm", Modifier.weight(1f)) { (onConfirm ?: onSuccess)?.invoke(pin) }
        }
    }
}
