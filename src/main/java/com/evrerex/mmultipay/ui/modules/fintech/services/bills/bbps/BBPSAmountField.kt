/*
 * Renders the amount input with a decimal keyboard and writes each edit straight into the caller's
 * MutableState, where the form reads it back. The text is kept exactly as typed, with no parsing
 * or range check here, and the label and hint are fixed.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator

/**
 * The amount field, for operators whose bill is not fetched (isBilling false).
 */
@Composable
internal fun BBPSAmountField(operator: Operator, amountTextState: MutableState<TextFieldValue>) {
    BasicIconTextField(
        text = amountTextState.value,
        label = "Amount",
        hint = "Enter Amount",
        keyboardType = KeyboardType.Decimal,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        onValueChange = { amountTextState.value = it }
    )
}
