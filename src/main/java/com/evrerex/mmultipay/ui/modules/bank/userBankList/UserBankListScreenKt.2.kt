package com.evrerex.mmultipay.ui.modules.bank.userBankList

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBank
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBankResponse
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.util.showToast

/**
 * When called during composition, reading state.value makes the caller recompose when the bank
 * list state changes.
 */
private fun userBankListState(
    state: State<UiState<Pair<List<SettlementBank>, SettlementBankResponse>>>
): UiState<Pair<List<SettlementBank>, SettlementBankResponse>> {
    return state.value
}

// Re-runs the UTR update card with the same arguments on recomposition.
@Composable
private fun utrUpdateCardRestart(
    text: String?,
    onClick: () -> Unit,
    onSubmit: (String) -> Unit
) {
    UTRUpdateCard(text, onClick, onSubmit)
}

// Re-runs a bank card with the same arguments on recomposition.
@Composable
private fun bankCardRestart(
    data: SettlementBank,
    mainAmount: Int?,
    serviceCharge: Int?,
    modifier: Modifier,
    viewModel: UserBankListViewModel,
    isSattleMentAccountVerify: Boolean?,
    operatorListState: List<Operator>
) {
    BankCard(
        data,
        mainAmount,
        serviceCharge,
        modifier,
        viewModel,
        isSattleMentAccountVerify,
        operatorListState
    )
}

// Re-runs the bank transfer dialog with the same arguments on recomposition.
@Composable
private fun bankTransferDialogRestart(
    bank: SettlementBank,
    modifier: Modifier,
    onDismiss: () -> Unit,
    submitTransferInfo: (Operator, String) -> Unit,
    operatorList: List<Operator>
) {
    BankTransferDialog(
        bank,
        modifier,
        onDismiss,
        submitTransferInfo,
        operatorList
    )
}

private fun setTextFieldValue(state: MutableState<TextFieldValue>, value: TextFieldValue) {
    state.value = value
}

private fun amountText(state: MutableState<String>): String {
    return state.value
}

private fun setSelectedOperator(state: MutableState<Operator?>, operator: Operator?) {
    state.value = operator
}

private fun selectedOperator(state: MutableState<Operator?>): Operator? {
    return state.value
}

private fun setAmountText(state: MutableState<String>, amount: String) {
    state.value = amount
}

/**
 * Validates the transfer form and calls submitTransferInfo at most once; on a failed check it
 * shows a toast and submits nothing.
 */
private fun submitTransfer(
    context: Context,
    submitTransferInfo: (Operator, String) -> Unit,
    amountState: MutableState<String>,
    operatorState: MutableState<Operator?>
) {
    // The amount is checked first, so a blank amount shows only the amount toast even when no
    // payment mode is selected. Whitespace-only text counts as blank, and the text is not parsed
    // as a number here.
    if (amountText(state = amountState).isBlank()) {
        showToast(context, "Enter valid amount")
    } else {
        // Returning here keeps the callback from receiving a null operator.
        if (selectedOperator(state = operatorState) == null) {
            showToast(context, "Select Payment mode")
            return
        }
        // The operator is read again from state, and the check just above means it is non-null
        // here. The amount is passed as the raw string.
        submitTransferInfo(
            selectedOperator(state = operatorState)!!,
            amountText(state = amountState)
        )
    }
}

// Re-runs the bank list screen with the same arguments on recomposition.
@Composable
private fun userBankListScreenRestart(
    mainAmount: Int?,
    serviceCharge: Int?,
    orderId: String?,
    mainNavController: NavHostController,
    viewModel: UserBankListViewModel
) {
    UserBankListScreen(
        mainAmount,
        serviceCharge,
        orderId,
        mainNavController,
        viewModel
    )
}
