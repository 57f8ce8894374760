/*
 * Renders the settlement amount input as a lazy-list item that keeps its text in the view model's
 * amountTextState and accepts an edit only when every character is a digit or a dot.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField

class AEPSAmountFieldItem(
    private val viewModel: AEPSSettlementViewModel
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        val modifier: Modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        // The handler is remembered per view model so recompositions reuse one lambda. It filters
        // rather than reformats: "12.5" is stored, "12a" keeps the previous state, and "1.2.3" or
        // an empty field (all on empty text is true) still pass.
        val onValueChange:(TextFieldValue) -> Unit = remember(viewModel) {
            { value ->
                if (value.text.all { it.isDigit() || it == '.' }) {
                    viewModel.amountTextState = value
                }
            }
        }

        BasicIconTextField(
            value = viewModel.amountTextState,
            label = "Transfer Amount",
            leadingIconDrawable = R.drawable.ic_money_transfer,
            keyboardType = KeyboardType.Decimal,
            visualTransformation = VisualTransformation.None,
            onValueChange = onValueChange,
            modifier = modifier
        )
    }

}
