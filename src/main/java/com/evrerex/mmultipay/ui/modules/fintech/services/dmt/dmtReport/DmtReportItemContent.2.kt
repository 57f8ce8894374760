package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtReportItem

/**
 * Holds the full list and renders one card per index, so the list must stay the one the lazy
 * list's item count was taken from.
 */
class DmtReportItemContent(
    private val items: List<DmtReportItem>,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: DmtReportViewModel,
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items; the caller must pass an index below items.size.
        val item = items[index]
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .padding(bottom = 8.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainer
            )
        ) {
            DmtReportCardContent(
                item = item,
                context = context,
                lifecycleOwner = lifecycleOwner,
                viewModel = viewModel,
                mainNavController = mainNavController
            )
        }
    }
}
