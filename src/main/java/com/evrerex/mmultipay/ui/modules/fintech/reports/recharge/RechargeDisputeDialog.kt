package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge

import android.app.Dialog
import androidx.compose.runtime.Composable
import com.evrerex.mmultipay.util.ConfirmationDialog

/**
 * Wraps the shared back button so the screen can pass it as a plain composable slot.
 */
internal class RechargeDisputeDialog(
    private val onDispute: () -> Unit
) {
    @Composable
    operator fun invoke(dialog: Dialog) {
        ConfirmationDialog(
            text = "Are you sure you want to submit a refund request?",
            onDismissRequest = dialog::dismiss,
            onSubmitRequest = {
                dialog.dismiss()
                onDispute()
            }
        )
    }
}
