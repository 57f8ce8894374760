/*
 * Wraps the view model so UI code can submit a filter request as a plain function.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook

import com.evrerex.mmultipay.common.data.FilterReq

internal class UserDaybookRequestHandler(private val viewModel: UserDayBookViewModel) : (FilterReq) -> Unit {
    override fun invoke(req: FilterReq) {
        viewModel.getUserDaybook(req)
    }
}
