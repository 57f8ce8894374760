/*
 * Renders the customer's mobile number input with a call icon and a number keyboard, writing each
 * edit straight into the caller's MutableState. The number keyboard only offers digits; nothing
 * here limits the length or strips other characters from pasted text.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField

/**
 * The customer's mobile number field.
 */
@Composable
internal fun BBPSMobileNumberField(mobileNoTextState: MutableState<TextFieldValue>) {
    BasicIconTextField(
        text = mobileNoTextState.value,
        label = "Enter Mobile Number",
        leadingIcon = Icons.Default.Call,
        keyboardType = KeyboardType.Number,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        onValueChange = { mobileNoTextState.value = it }
    )
}
