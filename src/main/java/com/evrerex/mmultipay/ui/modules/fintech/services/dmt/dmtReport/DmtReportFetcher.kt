/*
 * Turns the view model into a callback that requests a DMT report for each filter.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

import com.evrerex.mmultipay.common.data.FilterReq

fun DmtReportFetcher(viewModel: DmtReportViewModel): (FilterReq) -> Unit {
    return { filter -> viewModel.getDMTReport(filter) }
}
