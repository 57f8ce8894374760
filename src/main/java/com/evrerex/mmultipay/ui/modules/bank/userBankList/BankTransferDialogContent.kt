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
        // Keyed on the inputs the request reads, so a recomposition with another bank or wallet
        // builds a fresh callback instead of sending stale values.
        val onProceed = remember(dialog, viewModel, data, fromWalletId) {
            { selectedMode: Operator, amount: String ->
                dialog.dismiss()
                // amount goes through as the entered string; bank_account_id and mlm_id may be
                // null and are passed as they are.
                viewModel.getBankTranferServiceMLM(
                    BankTransferRequest(
                        amount = amount,
                        bank_account_id = data.id,
                        mlm_id = fromWalletId,
                        paymode = selectedMode.oid
                    )
                )
            }
        }

        BankTransferDialog(
            data = data,
            onDismissRequest = onDismissRequest,
            onProceed = onProceed,
            operatorListState = operatorListState
        )
    }
}
