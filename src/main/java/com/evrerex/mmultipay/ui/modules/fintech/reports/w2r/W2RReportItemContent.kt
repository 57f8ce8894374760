/*
 * Renders the refund log at a given index as a report card, for use as a lazy list's item content.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.RefundLog

class W2RReportItemContent (private val items : List<RefundLog>) {
    @Composable
    operator fun LazyItemScope.invoke(p0: Int) {
        val refundLog = items[p0]
        ReportCard(refundLog)
    }
}
