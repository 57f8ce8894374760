/*
 * Wraps the view model as a (FilterReq) -> Unit function, so each filter request passed in calls
 * getIncomeReport with that request.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.income

import com.evrerex.mmultipay.common.data.FilterReq

internal class IncomeReportFilterHandler(private val viewModel: IncomeReportViewModel) : (FilterReq) -> Unit {
    override fun invoke(filterReq: FilterReq) {
        viewModel.getIncomeReport(filterReq)
    }

}
