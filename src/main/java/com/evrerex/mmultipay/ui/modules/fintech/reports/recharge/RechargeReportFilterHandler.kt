/*
 * Passes each filter request it is given to the view model, which requests the recharge report
 * with it.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge

import com.evrerex.mmultipay.common.data.FilterReq

internal class RechargeReportFilterHandler(
    private val viewModel: RechargeReportViewModel
) : (FilterReq) -> Unit {
    override operator fun invoke(filter: FilterReq) {
        viewModel.getRechargeReport(filter)
    }
}
