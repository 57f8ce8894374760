/*
 * Draws one refund log entry in a lazy list, picked by its index in a fixed list.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.RefundLog

private class RefundLogItem(private val items: List<RefundLog>) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items; what the entry looks like is decided by ReportCard.
        ReportCard(items[index])
    }
}
