package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsSettlement

import android.app.Dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Fits SettlementChargeDialog to the (Dialog, Composer, Int) shape that
 * DialogHelper.showCustomDialog takes as content.
 */
class SettlementChargeDialogContent(private val viewModel: AEPSSettlementViewModel) : Function3<Dialog, Composer?, Int?, Unit> {
    @Composable
    override fun invoke(dialog: Dialog, composer: Composer?, p2: Int?) {
        SettlementChargeDialog(viewModel = viewModel, dialog = dialog)
    }

}
