/*
 * Renders one TeamReportCard per lazy list index by looking up the report at that position in the
 * captured list.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamWiseReport

class LazyItemsContent(
    private val items: List<TeamWiseReport>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside the list throws.
        val item = items[index]
        TeamReportCard(item)
    }
}
