package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement

import android.app.Dialog

import androidx.compose.runtime.Composable

/**
 * Fits SettlementChargeDialog to the (Dialog) shape that DialogHelper.showCustomDialog takes as
 * content.
 */
class SettlementChargeDialogContent(private val viewModel: AEPSSettlementViewModel) {
    @Composable
    operator fun invoke(dialog: Dialog) {
        SettlementChargeDialog(viewModel = viewModel, dialog = dialog)
    }

}
