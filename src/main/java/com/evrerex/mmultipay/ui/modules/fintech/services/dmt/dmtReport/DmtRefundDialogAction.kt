/*
 * Returns a handler that, when invoked, shows a confirmation dialog before the view model files a
 * refund request for the given item.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtReportItem
import com.evrerex.mmultipay.util.ConfirmationDialog
import com.evrerex.mmultipay.util.DialogHelper

fun DmtRefundDialogAction(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    viewModel: DmtReportViewModel,
    item: DmtReportItem
): () -> Unit {
    return {
        // Cancel only closes the dialog; submit closes it first and then passes the item to
        // addRefundRequest.
        DialogHelper.showCustomDialog(context, lifecycleOwner) { dialog ->
            ConfirmationDialog(
                message = "Are you sure you want to submit a refund request?",
                onCancel = { dialog.dismiss() },
                onSubmit = {
                    dialog.dismiss()
                    viewModel.addRefundRequest(item)
                })
        }
    }
}
