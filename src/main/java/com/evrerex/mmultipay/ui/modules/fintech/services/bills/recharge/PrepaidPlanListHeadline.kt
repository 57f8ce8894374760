package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OfferPlan

/**
 * A best offer's description; a null plan shows empty text.
 */
@Composable
fun PrepaidPlanListHeadline(plan: OfferPlan?) {
    // A plan without a description also shows empty text rather than failing.
    Text(text = plan?.description.orEmpty(), style = MaterialTheme.typography.bodyMedium)
}
