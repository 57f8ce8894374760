/*
 * Passes a submitted filter request to FundOrderViewModel.getFundOrderReport, as a (FilterReq) ->
 * Unit callback.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder

import com.evrerex.mmultipay.common.data.FilterReq

internal class FundOrderReportFilterHandler(
    private val receiver: FundOrderViewModel
) : (FilterReq) -> Unit {
    override fun invoke(p1: FilterReq) {
        receiver.getFundOrderReport(p1)
    }

}
