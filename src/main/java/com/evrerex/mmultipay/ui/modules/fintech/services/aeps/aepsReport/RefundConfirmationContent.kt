/*
 * Shows a confirmation prompt for a refund on one AEPS report item. Cancel only closes the dialog,
 * while submit closes it and then asks the view model to add the refund request for that item.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport

import android.app.Dialog

import androidx.compose.runtime.Composable

import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsReportItem
import com.evrerex.mmultipay.util.ConfirmationDialog

class RefundConfirmationContent(

    private val viewModel: AepsReportViewModel,

    private val item: AepsReportItem

) {

    @Composable
    operator fun invoke(

        dialog: Dialog

    ) {

        ConfirmationDialog(

            message = "Are you sure you want to submit a refund request?",

            onCancel = {

                dialog.dismiss()

            },

            onSubmit = {

                dialog.dismiss()

                viewModel.addRefundRequest(item)

            }

        )

    }

}
