/*
 * Renders the transfer dialog for one settlement bank inside a host Dialog. Its submit becomes a
 * transfer request on the view model. Cancel only dismisses the dialog. Submit dismisses it first,
 * then sends a request built from the chosen operator and the entered amount.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList

import android.app.Dialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evrerex.mmultipay.ui.modules.bank.data.BankTransferRequest
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBank
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator

class BankTransferDialogContent(
    private val data: SettlementBank,
    private val viewModel: UserBankListViewModel,
    private val fromWalletId: Int?,
    private val operatorListState: List<Operator>
) {
    @Composable
    operator fun invoke(dialog: Dialog) {
        val onDismissRequest = remember(dialog) { { dialog.dismiss() } }
        // The keys cover every captured value except the operator list. A new dialog, view model,
        // bank or wallet id therefore yields a fresh lambda rather than one holding stale values.
        val onProceed = remember(dialog, viewModel, data, fromWalletId) {
            { selectedMode: Operator, amount: String ->
                dialog.dismiss()
                // Amount goes through as the entered string; BankID and WalletID may be null and
                // are passed as they are.
                viewModel.getBankTranferServiceMLM(
                    BankTransferRequest(
                        Amount = amount,
                        BankID = data.id,
                        WalletID = fromWalletId,
                        OID = selectedMode.oid
                    )
                )
            }
        }

        // The operator list goes to the dialog unchanged, and the dialog reports one operator back
        // on submit.
        BankTransferDialog(
            item = data,
            onCancel = onDismissRequest,
            onSubmit = onProceed,
            operatorListState = operatorListState
        )
    }
}
