package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OfferPlan
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.PlanType

/**
 * The prepaid plan tabs: Best Offers at index 0, then one tab per plan type, so the tab of plan
 * type i has index i + 1.
 */
@Composable
fun PrepaidPlanListTabs(
    selectedPlanTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    planListState: UiState<List<PlanType>>,
    bestPlanListState: UiState<List<OfferPlan>>
) {
    // Best Offers is drawn whatever state its list is in. BestOffersTabLabel returns a composable
    // that is invoked at once.
    Tab(
        selected = selectedPlanTabIndex == 0,
        onClick = { onTabSelected(0) },
        text = { BestOffersTabLabel(bestPlanListState)() }
    )
    // Type tabs appear only once planListState holds data; until then index 0 is the only tab.
    planListState.dataOrNull?.forEachIndexed { index, planType ->
        Tab(
            selected = selectedPlanTabIndex == index + 1,
            onClick = { onTabSelected(index + 1) },
            text = { Text(text = planType.pType.orEmpty()) }
        )
    }
}
