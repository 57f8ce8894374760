package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge

import android.app.Dialog
import androidx.compose.runtime.Composable
import com.evrerex.mmultipay.util.ConfirmationDialog

/**
 * Content of the dispute confirmation dialog: Cancel closes it, Confirm closes it and raises the
 * dispute.
 */
internal class RechargeDisputeDialog(
    private val onDispute: () -> Unit
) {
    @Composable
    operator fun invoke(dialog: Dialog) {
        ConfirmationDialog(
            message = "Are you sure you want to submit a refund request?",
            onCancel = dialog::dismiss,
            onSubmit = {
                dialog.dismiss()
                onDispute()
            }
        )
    }
}
