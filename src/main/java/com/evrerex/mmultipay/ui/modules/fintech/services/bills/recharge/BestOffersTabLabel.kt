/*
 * Renders the Best Offers tab label, showing a 20 dp spinner in place of the text while the
 * best-offer list state reports loading.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.isLoading
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OfferPlan

internal class BestOffersTabLabel(
    private val bestPlanListState: UiState<out List<OfferPlan>>
) {

    @Composable
    operator fun invoke() {
        // The state is fixed when the instance is built, so a changed state needs a new instance.
        if (bestPlanListState.isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp))
        else Text("Best Offers")
    }
}
