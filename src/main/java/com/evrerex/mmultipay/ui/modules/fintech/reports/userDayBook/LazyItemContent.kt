/*
 * Draws one day-book entry in a lazy list: given a row index, it looks up that entry and renders
 * it with DataCard.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evrerex.mmultipay.ui.modules.fintech.reports.data.UserDaybook

class LazyItemContent(
    private val items: List<UserDaybook>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {

        // An index outside 0 until items.size throws IndexOutOfBoundsException.
        val daybook = items[index]
        DataCard(daybook)
    }
}
