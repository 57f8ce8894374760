/*
 * Builds the scrollable bill-payment form for one operator as a LazyColumn inside the scaffold
 * padding. Rows appear in a fixed order: operator header, account field, an optional mobile-number
 * field, an optional amount field, up to four operator-specific option rows, and the
 * permission-gated validation content. Which optional rows appear depends on operator flags and on
 * the loaded optional-operator data. The same text states are passed down to the last item, so it
 * validates exactly what the fields edit.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.bbps

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LifecycleOwner
import com.evrerex.mmultipay.common.data.BalanceData
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OptionalOperatorData
import com.evrerex.mmultipay.util.LocationHelper

@Composable
internal fun BBPSScreenPaddingContent(
    paddingValues: PaddingValues,
    operator: Operator,
    optionalOperatorState: State<UiState<OptionalOperatorData>>,
    locationHelper: LocationHelper,
    focusManager: FocusManager,
    context: Context,
    viewModel: BBPSViewModel,
    lifecycleOwner: LifecycleOwner,
    activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    balanceDataState: State<UiState<BalanceData>>,
    mainTextState: MutableState<TextFieldValue>,
    mobileNoTextState: MutableState<TextFieldValue>,
    amountTextState: MutableState<TextFieldValue>,
    optionTextState1: MutableState<TextFieldValue>,
    optionTextState2: MutableState<TextFieldValue>,
    optionTextState3: MutableState<TextFieldValue>,
    optionTextState4: MutableState<TextFieldValue>,
) {
    // The list-building lambda is remembered on the collaborators and State holders rather than on
    // their values, so it is recreated only when one of those objects changes. Reads of
    // optionalOperatorState.value happen inside the lambda.
    LazyColumn(
        modifier = Modifier.padding(paddingValues),
        content = remember<LazyListScope.() -> Unit>(
            operator, optionalOperatorState, locationHelper, focusManager,
            context, viewModel, lifecycleOwner, activityLauncher,
            balanceDataState
        ) {
            {
                item {
                    BBPSOperatorHeader(operator = operator)
                }

                item {
                    // The account field is always shown and is bound to mainTextState.
                    BBPSAccountField(operator, mainTextState)
                }

                // Shown when the operator itself asks for a customer number or any loaded optional
                // parameter is marked as one. With no data loaded the elvis yields false; for
                // example, a null isTakeCustomerNum with no params hides the row.
                if (operator.isTakeCustomerNum == true || getDataOrNull(optionalOperatorState.value)?.operatorParams?.any { optionalParam -> optionalParam.isCustomerNo == true }?:false) {
                    item {
                        BBPSMobileNumberField(mobileNoTextState)
                    }
                }

                // Compared to false explicitly, so a null isBilling hides the amount field just as
                // true does.
                if (operator.isBilling == false) {
                    item {
                        BBPSAmountField(operator, amountTextState)
                    }
                }

                // Capped at four because only four option text states exist. Six loaded params
                // give four rows, and missing data gives none.
                val optionalParams = getDataOrNull(optionalOperatorState.value)?.operatorParams?.take(4) ?: emptyList()
                // One row per parameter; the row's index picks the parameter and its text state.
                items(
                    count = optionalParams.size,
                    itemContent = {
                        BBPSScreenOptionItem(it, optionalOperatorState, optionTextState1, optionTextState2,
                            optionTextState3, optionTextState4)
                    }
                )

                // Placed last so the permission and validation content sits below every input
                // field.
                item {
                    BBPSScreenItemPermissionContent(
                        locationHelper, focusManager, operator, context,
                        viewModel, optionalOperatorState, lifecycleOwner,
                        activityLauncher, balanceDataState, mainTextState,
                        mobileNoTextState, amountTextState, optionTextState1,
                        optionTextState2, optionTextState3, optionTextState4
                    )
                }
            }
        }
    )
}
