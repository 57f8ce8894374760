/*
 * Bound one-argument reference to MoveToBankViewModel.getMoveToBankReport. Invoking it casts the
 * stored receiver to the view model and forwards the FilterReq, so the receiver must be that view
 * model.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank

import com.evrerex.mmultipay.common.data.FilterReq
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MoveToBankReportReference(
    receiver: Any
) : FunctionReferenceImpl(
    1,
    receiver,
    MoveToBankViewModel::class.java,
    "getMoveToBankReport",
    "getMoveToBankReport(Lcom/evrerex/mmultipay/common/data/FilterReq;)V",
    0
), Function1<FilterReq, Any?> {
    override fun invoke(req: FilterReq) {
        (this.receiver as MoveToBankViewModel)
            .getMoveToBankReport(req = req)
    }
}
