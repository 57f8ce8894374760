/*
 * Fills a lazy list from two independent loads: the plan-type list, which decides whether any tabs
 * appear, and the best-offer list, which feeds only tab 0. The plan-type state is checked first,
 * and only its Success case adds the pinned tab row and tab content. Tab index 0 is Best Offers,
 * and tabs 1 to n map to plan types 0 to n-1. Item clicks pass an amount string to onItemSelected,
 * and the Refresh button calls onBestOfferClicked.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.OutlineButton
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.OfferPlan
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.PlanType

/**
 * Adds the prepaid plan tabs and the plan items of the selected tab to this lazy list.
 */
fun LazyListScope.prepaidPlanList(
    planListState: UiState<List<PlanType>>,
    bestPlanListState: UiState<List<OfferPlan>>,
    selectedPlanTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    onBestOfferClicked: () -> Unit,
    onItemSelected: (String) -> Unit
) {
    // The message comes from errorOrNull, falling back to "No Plans Found" when it is null.
    if (planListState is UiState.Error) {
        item {
            Text(
                text = planListState.errorOrNull ?: "No Plans Found",
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center
            )
        }
    } else if (planListState == UiState.Loading) {
        // While plan types load, only this spinner is added, so no tabs or best offers appear even
        // if best offers are already loaded.
        item { CircularProgressIndicator(modifier = Modifier.padding(top = 24.dp)) }
    } else if (planListState is UiState.Success) {
        // stickyHeader keeps the tab row pinned at the top while the plan items scroll beneath it.
        stickyHeader {
            ScrollableTabRow(
                selectedTabIndex = selectedPlanTabIndex,
                tabs = {
                    PrepaidPlanListTabs(selectedPlanTabIndex, onTabSelected, planListState, bestPlanListState)
                }
            )
        }

        // ------------------ Best Offer Content
        if (selectedPlanTabIndex == 0) {
            // ------------------- Loading
            if (bestPlanListState == UiState.Loading) item {
                // A loading best-offer state shows only the spinner, with no Refresh button, which
                // blocks repeated requests from this list.
                CircularProgressIndicator(Modifier.padding(top = 24.dp))
            } // --------------------- Error
            else {
                // An error adds its message and then still falls through to the Refresh button, so
                // the user can retry.
                if (bestPlanListState is UiState.Error) item {
                    Text(
                        text = "No Best Offer Available",
                        modifier = Modifier
                            .padding(top = 48.dp)
                            .padding(horizontal = 16.dp),
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center
                    )
                }

                // ------------------ Refresh Button
                item {
                    // Top padding stacks: in the None state it is 8 + 32 = 40 dp, so the button
                    // sits lower with nothing above it; otherwise it is 8 + 8 = 16 dp.
                    OutlineButton(
                        text = "Refresh",
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .padding(top = if (bestPlanListState is UiState.None) 32.dp else 8.dp)
                            .fillMaxWidth(.5f),
                        onClick = onBestOfferClicked
                    )
                }

                // ------------- Display List
                if (bestPlanListState is UiState.Success) {
                    // If the data is null, the item count falls back to 0 and no rows are added.
                    val bestPlans = bestPlanListState.dataOrNull
                    items(bestPlans?.size ?: 0) { index ->
                        val plan = bestPlans?.get(index)
                        // Clicking a row passes the plan's amount, or "" when the plan or its
                        // amount is null.
                        ListItem(
                            headlineContent = { PrepaidPlanListHeadline(plan) },
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .padding(top = 8.dp, bottom = 4.dp)
                                .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
                                .clip(RoundedCornerShape(8.dp))
                                .clickable { onItemSelected(plan?.amount ?: "") },
                            leadingContent = { PrepaidPlanListSupporting(plan) }
                        )
                    }
                }
            }
        }

        // --------------------- Other Plan Types List
        planListState.dataOrNull
            ?.let { plans ->
                if (selectedPlanTabIndex == 0 || plans.isEmpty()) return@let null
                // Returning null from the first let skips the second, so nothing is added on the
                // Best Offers tab or when there are no plan types.
                plans
            }
            ?.let { plans ->
                val planList = plans[selectedPlanTabIndex - 1].pDetails ?: emptyList()
                // The tab index is shifted by one, so tab 2 lists plans[1]. A null pDetails shows
                // an empty tab rather than failing.
                items(planList) { planDetail ->
                    ListItem(
                        headlineContent = { PrepaidPlanListDetailHeadline(planDetail) },
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .padding(top = 8.dp, bottom = 4.dp)
                            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { prepaidPlanListDetailClick(onItemSelected, planDetail) },
                        leadingContent = { PrepaidPlanListDetailSupporting(planDetail) }
                    )
                }
            }
    } else {
        // Any state other than Error, Loading or Success, such as None, ends up here with a
        // generic message.
        item {
            Text(
                text = "Something Wrong",
                modifier = Modifier.padding(top = 24.dp),
                color = MaterialTheme.colorScheme.error
            )
        }
    }
}
