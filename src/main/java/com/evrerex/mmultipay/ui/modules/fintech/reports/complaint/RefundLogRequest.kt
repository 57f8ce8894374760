/*
 * Wraps ComplaintViewModel.getRefundLog as a plain (FilterReq) -> Unit function value.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint

import com.evrerex.mmultipay.common.data.FilterReq

private class RefundLogRequest(private val receiver: ComplaintViewModel) :
    (FilterReq) -> Unit {
    override fun invoke(request: FilterReq) {
        // A request whose isRecent is false also becomes the view model's stored filter.
        receiver.getRefundLog(request)
    }
}
