/*
 * Shows a best offer's amount in bold primary colour beside its description.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OfferPlan

/**
 * A best offer's price, shown beside its description.
 */
@Composable
fun PrepaidPlanListSupporting(plan: OfferPlan?) {
    // Both a null plan and a null amount show only "₹ ".
    Text(
        text = "₹ ${plan?.amount.orEmpty()}",
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold
    )
}
