/*
 * Renders the report card for one position of a lazy list by looking the item up by index in the
 * list given at construction.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.MoveToWalletItem

class ItemContentFunction(
    private val items: List<MoveToWalletItem>
) {
    @Composable
    operator fun invoke(
        `$this$item`: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        ReportCard(item)
    }
}
