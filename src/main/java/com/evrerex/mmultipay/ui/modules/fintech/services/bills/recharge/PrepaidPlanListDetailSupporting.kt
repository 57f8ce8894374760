/*
 * Shows a plan's price with the validity below it, as the supporting slot beside the description.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.PlanDetail

/**
 * A plan's price over its validity, shown beside its description.
 */
@Composable
fun PrepaidPlanListDetailSupporting(planDetail: PlanDetail) {
    // Centred horizontally, so a short validity sits under the middle of the price.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A null rs still shows the rupee sign, as "₹ " with no number; for example, rs "199"
        // shows "₹ 199".
        Text(
            text = "₹ ${planDetail.rs.orEmpty()}",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
        Text(text = planDetail.validity.orEmpty(), style = MaterialTheme.typography.labelMedium)
    }
}
