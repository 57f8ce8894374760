/*
 * Shows a card for updating a settlement bank's UTR, with a notice built from the current value.
 * On send, it passes the new value and the bank id to the view model.
 */
package com.evrerex.mmultipay.ui.modules.bank.userBankList

import android.app.Dialog
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.modules.bank.data.SettlementBank

class UtrUpdateDialogContent(
    private val context: Context,
    private val data: SettlementBank,
    private val viewModel: UserBankListViewModel
) {
    @Composable
    operator fun invoke(dialog: Dialog) {
        // A null, empty or whitespace-only UTR appears as N/A in the notice; for example, "  "
        // becomes N/A.
        val utr = data.utr?.takeIf { it.isNotBlank() } ?: "N/A"
        val notice = context.getString(R.string.utr_notice, utr)

        val onDismiss = remember(dialog) { { dialog.dismiss() } }
        val onUpdate = remember(dialog, data, viewModel) {
            { newUtr: String ->
                dialog.dismiss()
                // Without a bank id the card still closes but nothing is sent.
                data.id?.let { viewModel.updateUTRByUser(it, newUtr) }
                Unit
            }
        }

        UTRUpdateCard(
            noticeText = notice,
            onCancel = onDismiss,
            onSend = onUpdate
        )
    }
}
