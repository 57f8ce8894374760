/*
 * Asks for a yes/no confirmation inside a host Dialog and, on confirm, requests deletion of the
 * settlement account from the view model.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList

import android.app.Dialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBank
import com.evrerex.mmultipay.util.ConfirmationDialog

class DeleteAccountDialogContent(
    private val data: SettlementBank,
    private val viewModel: UserBankListViewModel
) {
    @Composable
    operator fun invoke(dialog: Dialog) {
        val onDismiss = remember(dialog) { { dialog.dismiss() } }
        val onConfirm = remember(dialog, data, viewModel) {
            {
                dialog.dismiss()
                // If the bank has no id, the dialog still closes but no delete call is made.
                data.id?.let { viewModel.deleteSettlementAccount(it) }
                // This makes the lambda return Unit rather than the nullable result of let.
                Unit
            }
        }
        ConfirmationDialog(
            message = "Are you sure you want to delete this account?",
            onSubmit = onConfirm,
            onCancel = onDismiss
        )
    }
}
