/*
 * Forwards a filter request to the view model's log fetch, as a plain function object.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r

import com.evrerex.mmultipay.common.data.FilterReq

class W2RReportWtrLogRef (private val viewModel: W2RViewModel) : (FilterReq) -> Unit {
    override fun invoke(p0: FilterReq) {
        viewModel.getWTRLog(p0)
    }
}
