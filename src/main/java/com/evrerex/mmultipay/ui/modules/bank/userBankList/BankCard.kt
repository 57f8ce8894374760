/*
 * Renders one saved settlement bank account as a card and hands every user action to
 * UserBankListViewModel or to a dialog opened through DialogHelper. The card shows holder, bank,
 * approval and verification details, with empty text wherever a field is null. Numeric status
 * codes, the verify flag and opTypeId decide which action buttons appear. Small private helpers
 * below read and write MutableState holders and validate a transfer before passing it on. A group
 * of restart wrappers forward their arguments unchanged to the screen, card and dialog
 * composables.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.evrerex.mmultipay.ui.composables.OutlineIconButton
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBank
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator
import com.evrerex.mmultipay.util.DialogHelper
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBankResponse
import com.evrerex.mmultipay.util.showToast

// Card for one settlement bank account: holder and bank details, a default switch and
// the verify, update UTR, send and delete actions.
@Composable
internal fun BankCard(data: SettlementBank,
             fromWalletId: Int? = null,
             opTypeId: Int? = null,
             modifier: Modifier = Modifier,
             viewModel: UserBankListViewModel,
             isSattleMentAccountVerify: Boolean?,
             operatorListState: List<Operator>) {

    // Context and lifecycle owner are read here during composition because the click lambdas below
    // run outside it and cannot read composition locals themselves.
    val context        = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    Card(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .heightIn(min = 150.dp)
            .fillMaxWidth()
    ) {
        Column(modifier = Modifier.heightIn(min = 138.dp).padding(16.dp), verticalArrangement = Arrangement.Center) {


            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(text = "User Details", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    // A null holder name renders as an empty line, so the row keeps its height;
                    // the other detail texts below follow the same rule.
                    Text(text = data.accountHolder ?: "", fontSize = 14.sp)
                }
                Column(horizontalAlignment = Alignment.CenterHorizontally) {

                    // A null default flag is shown as off.
                    val isDefault = data.isDefault ?: false
                    // Keyed on data and viewModel, so the same lambda instance is reused across
                    // recompositions until either changes. It ignores the new checked value and
                    // asks the view model to toggle the account by id, and does nothing when id is
                    // null. The switch only changes once new data arrives with a different
                    // isDefault.
                    val handleDefaultToggle: (Boolean) -> Unit = remember(data, viewModel) {
                        { _: Boolean -> data.id?.let { viewModel.toggleDefaultSettlementAccount(it) } }
                    }

                    Switch(
                        checked = isDefault,
                        onCheckedChange = handleDefaultToggle
                    )

                    Text(text = "Default", style = MaterialTheme.typography.labelMedium)
                }

            }

            TextDivider("Bank Details", modifier = Modifier.padding(top = 8.dp), lineColor = MaterialTheme.colorScheme.surfaceContainerHighest, textColor = MaterialTheme.colorScheme.primary)

            Row( modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Column(modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp)) {
                    Text(text = "Bank Name", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 4.dp))
                    Text(text = data.bankName?:"", fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    // The "IFSC: " label is always shown, so a null code renders as the bare
                    // prefix.
                    Text(text = "IFSC: "+(data.ifsc?:""), fontSize = 14.sp)
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(text = "Account Number", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(text = data.accountNumber?:"", fontSize = 14.sp)
                }
            }

            Row( modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Column {
                    Text(text = "Approval Status", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(text = data.approvalText?:"", fontSize = 14.sp)
                }
                Column(horizontalAlignment = Alignment.End) {
                    Text(text = "Verification Status", color = MaterialTheme.colorScheme.primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Text(text = data.verificationText?:"", fontSize = 14.sp)
                }
            }

            // Every action button shares this row; the weighted spacers split the leftover width,
            // pushing Delete to the end.
            Row( modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                // Verification actions appear only when the flag is exactly true; null and false
                // both hide them.
                if(isSattleMentAccountVerify == true){
                        // Status 0 offers Verify and status 1 offers Update UTR; any other status
                        // value shows neither button.
                        if (data.verificationStatus == 0) {
                            OutlineIconButton(modifier = Modifier.padding(top = 16.dp), buttonText = "Verify",
                                icon = Icons.Default.Check,
                                contentColor = MaterialTheme.colorScheme.onPrimary,
                                backgroundColor = MaterialTheme.colorScheme.primary
                            ) { data.id?.let { viewModel.verifySettlementAccountOfUser(it) }

                            }
                        }
                        if (data.verificationStatus == 1) {
                            OutlineIconButton(modifier = Modifier.padding(top = 16.dp), buttonText = "Update UTR",
                                icon = Icons.Default.Info,
                                contentColor = MaterialTheme.colorScheme.onPrimary,
                                backgroundColor = MaterialTheme.colorScheme.primary
                            ) { DialogHelper.showCustomDialog(context = context, lifecycleOwner = lifecycleOwner, false){
                                // UtrUpdateDialogContent returns a content function, which is
                                // applied here to the value the dialog helper passes into this
                                // block.
                                UtrUpdateDialogContent(context, data, viewModel)(it)
                                } }
                        }
                        // This spacer exists only when the verification branch runs, so without it
                        // Delete is separated by the single spacer further down.
                        Spacer(modifier = Modifier.weight(1f))

                }

            // A null opTypeId counts as 0, so Send needs a positive value, e.g. opTypeId 3 with
            // approvalStatus 2 shows it, while null or 0 hides it.
            if((opTypeId ?: 0) > 0){
                if (data.approvalStatus == 2) {
                    OutlineIconButton(modifier = Modifier.padding(top = 16.dp), buttonText = "Send",
                        icon = Icons.Default.Send,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                        backgroundColor = MaterialTheme.colorScheme.primary
                    ) { DialogHelper.showCustomDialog(context = context, lifecycleOwner = lifecycleOwner, false){
                        // The transfer dialog receives fromWalletId and the operator list so the
                        // view model can be given the source wallet and chosen payment mode.
                        BankTransferDialogContent(data, viewModel, fromWalletId, operatorListState)(it)
                    } }
                }
            }
                    Spacer(modifier = Modifier.weight(1f))

                OutlineIconButton(modifier = Modifier.padding(top = 16.dp), buttonText = "Delete",
                    contentColor = MaterialTheme.colorScheme.error,
                    backgroundColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                    icon = Icons.Default.Delete
                ) { DialogHelper.showCustomDialog(context = context, lifecycleOwner = lifecycleOwner){
                    // Unlike the UTR and Send dialogs, this call leaves the helper's third
                    // parameter at its default.
                    DeleteAccountDialogContent(data, viewModel)(it)
                } }
            }
        }
    }
}

/**
 * Returns the current snapshot of the bank list state, a pair of the account list and the full
 * response.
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
    // A null text becomes an empty string before reaching the card.
    UTRUpdateCard(text.orEmpty(), onClick, onSubmit)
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
    // Arguments are positional, so mainAmount fills fromWalletId and serviceCharge fills opTypeId.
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

/**
 * Writes the new value into the holder; any composable reading it recomposes.
 */
private fun setTextFieldValue(state: MutableState<TextFieldValue>, value: TextFieldValue) {
    state.value = value
}

/**
 * Reads the amount text held in the state.
 */
private fun amountText(state: MutableState<String>): String {
    return state.value
}

private fun setSelectedOperator(state: MutableState<Operator?>, operator: Operator?) {
    state.value = operator
}

/**
 * Returns the chosen operator, or null when none has been picked.
 */
private fun selectedOperator(state: MutableState<Operator?>): Operator? {
    return state.value
}

private fun setAmountText(state: MutableState<String>, amount: String) {
    state.value = amount
}

/**
 * Validates the dialog input and forwards it only when both an amount and an operator are present.
 */
private fun submitTransfer(
    context: Context,
    submitTransferInfo: (Operator, String) -> Unit,
    amountState: MutableState<String>,
    operatorState: MutableState<Operator?>
) {
    // The amount check comes first: "  " with no operator shows only "Enter valid amount", while
    // "500" with no operator shows "Select Payment mode" and returns.
    if (amountText(state = amountState).isBlank()) {
        showToast(context, "Enter valid amount")
    } else {
        if (selectedOperator(state = operatorState) == null) {
            showToast(context, "Select Payment mode")
            return
        }
        // The operator was read as non-null just above, which is what keeps the !! from throwing;
        // the amount is passed as the raw text, without trimming or numeric parsing.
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
    // Passes the amount, service charge, order id, navigation controller and view model through to
    // the screen in the same order.
    UserBankListScreen(
        mainAmount,
        serviceCharge,
        orderId,
        mainNavController,
        viewModel
    )
}
