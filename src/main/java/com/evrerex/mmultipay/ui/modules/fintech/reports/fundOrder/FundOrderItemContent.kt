/*
 * Renders one fund order row in a lazy list by taking the item at the given index and drawing its
 * ReportCard.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.FundOrderItem

class FundOrderItemContent(
    private val items: List<FundOrderItem>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or get throws IndexOutOfBoundsException.
        val item = items.get(index)
        ReportCard(item)
    }
}
