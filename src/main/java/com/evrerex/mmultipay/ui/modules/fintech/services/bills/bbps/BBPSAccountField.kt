/*
 * Renders the account input for a BBPS operator and writes every edit straight into the caller's
 * MutableState, where the form reads it back. The hint changes only when serviceType equals "Metro
 * Pass" exactly. The keyboard is numeric only when isAccountNumeric is true, so null or false
 * gives a text keyboard.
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
 * The account field, labelled with the operator's accountName; a Metro Pass warns that a swipe is
 * debited without confirmation.
 */
@Composable
internal fun BBPSAccountField(operator: Operator, mainTextState: MutableState<TextFieldValue>) {
    BasicIconTextField(
        text = mainTextState.value,
        label = "${operator.accountName}",
        hint = if (operator.serviceType == "Metro Pass") {
            "For Metro Pass (When you swipe amount will be debited from account without any confirmation)"
        } else {
            "Enter Account name"
        },
        keyboardType = if (operator.isAccountNumeric == true) KeyboardType.Number else KeyboardType.Text,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        onValueChange = { mainTextState.value = it }
    )
}
