/*
 * Renders one operator parameter as an input row in a lazy list, either as a dropdown or as a text
 * field depending on the parameter's flags. The loaded operator data is read from the shared UI
 * state, and the parameter at this item's index is picked from it. Both the read path and the
 * write path (setOptionText) send index 0–2 to their own state and any other index to the fourth.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps

import android.text.TextUtils
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField
import com.evrerex.mmultipay.ui.composables.textField.IconDropdown
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OpOptionalDic
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OperatorParam
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OptionalOperatorData

@Composable
fun LazyItemScope.BBPSScreenOptionItem(
    index: Int,
    optionalOperatorState: State<UiState<OptionalOperatorData>>,
    optionTextState1: MutableState<TextFieldValue>,
    optionTextState2: MutableState<TextFieldValue>,
    optionTextState3: MutableState<TextFieldValue>,
    optionTextState4: MutableState<TextFieldValue>
) {
    val optionalOperator = getDataOrNull(optionalOperatorState.value)
    // The double !! means this item must only be composed once the state holds data with a
    // parameter list, otherwise it throws; an index past the end of the list also throws.
    val operatorParam: OperatorParam = optionalOperator!!.operatorParams!![index]
    // Only an explicit true selects the dropdown; false or null fall through to the text field.
    if (operatorParam.isDropDown == true) {
        IconDropdown(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            value = when (index) {
                0 -> optionTextState1.value.text
                1 -> optionTextState2.value.text
                2 -> optionTextState3.value.text
                else -> optionTextState4.value.text
            },
            label = "Select ${operatorParam.paramName}",
            trailingIcon = Icons.Default.Star,
            items = getDataOrNull(optionalOperatorState.value)?.opOptionalDic?.filter { it.optionalID == operatorParam.id }
                ?: emptyList(),
            displayValue = remember {
                { it: OpOptionalDic -> it.value }
            },
            onValueChange = remember(index) {
                { it: OpOptionalDic ->
                    setOptionText(
                        index,
                        optionTextState1,
                        optionTextState2,
                        optionTextState3,
                        optionTextState4,
                        TextFieldValue(it.value ?: "")
                    )
                }
            }
        )
    } else {
        BasicIconTextField(
            value = when (index) {
                0 -> optionTextState1.value
                1 -> optionTextState2.value
                2 -> optionTextState3.value
                else -> optionTextState4.value
            },
            label = operatorParam.paramName ?: "",
            trailingIcon = { Icon(Icons.Default.Star, contentDescription = null) },
            errorMessage = operatorParam.remark?.takeIf { it.isNotBlank() },
            keyboardType = if (operatorParam.dataType == "NUMERIC") KeyboardType.Number else KeyboardType.Text,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            isPassword = false,
            onValueChange = remember(operatorParam, index) {
                {
                    // For NUMERIC parameters an edit is stored only when its trimmed text is all
                    // digits; a rejected edit leaves the previous value unchanged. For example,
                    // "12a" is dropped, while " 42 " passes the check and is stored with its
                    // spaces, because trimming applies only to the check.
                    if (operatorParam.dataType != "NUMERIC" || TextUtils.isDigitsOnly(it.text.trim()))
                        setOptionText(
                            index,
                            optionTextState1,
                            optionTextState2,
                            optionTextState3,
                            optionTextState4,
                            it
                        )
                }
            }
        )
    }
}

// The first three options have their own state; every later index shares the fourth.
private fun setOptionText(
    index: Int,
    optionTextState1: MutableState<TextFieldValue>,
    optionTextState2: MutableState<TextFieldValue>,
    optionTextState3: MutableState<TextFieldValue>,
    optionTextState4: MutableState<TextFieldValue>,
    it: TextFieldValue
) {
    when (index) {
        // Each write replaces the whole TextFieldValue, so text and selection both come from the
        // argument.
        0 -> optionTextState1.value = it
        1 -> optionTextState2.value = it
        2 -> optionTextState3.value = it
        else -> optionTextState4.value = it
    }
}
