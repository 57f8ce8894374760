/*
 * Shows a plan's desc as medium body text; a null desc shows an empty line.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.PlanDetail

/**
 * A plan's description.
 */
@Composable
fun PrepaidPlanListDetailHeadline(planDetail: PlanDetail) {
    Text(text = planDetail.desc.orEmpty(), style = MaterialTheme.typography.bodyMedium)
}
