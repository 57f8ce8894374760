/*
 * Function object that stores a tapped bank as the view model's selected bank.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsBank

class SelectAepsBank(private val viewModel: AEPSViewModel) : (AepsBank) -> Unit {
    override fun invoke(bank: AepsBank) {
        viewModel.selectedBank = bank
    }
}
