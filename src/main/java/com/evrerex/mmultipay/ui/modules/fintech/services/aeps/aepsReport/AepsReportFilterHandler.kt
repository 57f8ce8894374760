/*
 * Turns an applied filter request into a report reload by passing it to the view model's AEPS
 * report fetch.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport

import com.evrerex.mmultipay.common.data.FilterReq

private class AepsReportFilterHandler(

    private val viewModel: AepsReportViewModel

) : Function1<FilterReq, Unit> {

    override fun invoke(filter: FilterReq) {

        viewModel.getAEPSReport(filter)

    }

}
