/*
 * Draws one row of a lazy sponsor report list by using the row index to pick a report from the
 * held list and showing it as a card.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamWiseReport

class SponsorReportItemContent(private val items: List<TeamWiseReport>) {

    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope, index: Int) {
        val item = items[index]
        SponsorReportCard(item)
    }
}
