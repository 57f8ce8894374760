/*
 * Shows one plan's billing-period prices as a horizontal row of equal-width cells, but only when
 * at least two periods have a valid price. Calling the instance counts the valid prices, then adds
 * a PriceDetails cell for each valid period in a fixed order (monthly, quarterly, half-yearly,
 * yearly). Each cell gets its own label and the same selection callback.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.DTHPlanData
import com.evrerex.mmultipay.util.isValidPrice

/**
 * Renders one plan's prices as a row of billing-period cells and passes onItemSelected to each
 * cell.
 */
internal class PlanPriceRowContent(
    private val plan: DTHPlanData.PDetial?,
    private val onItemSelected: (String) -> Unit
) {
    /**
     * Because invoke is an operator, a caller can build the instance with its plan and callback
     * and then call it directly as a composable, like PlanPriceRowContent(plan, cb)().
     */
    @Composable
    operator fun invoke() {
        // takeIf turns each invalid price into null, so filterNotNull keeps only the valid ones.
        // For example, valid monthly and yearly prices with invalid quarterly and half-yearly
        // prices give a count of 2, so the row is shown with two cells.
        val nonEmptyCount = listOf(
            plan?.price?.monthly.takeIf { isValidPrice(it) },
            plan?.price?.quarterly.takeIf { isValidPrice(it) },
            plan?.price?.halfYearly.takeIf { isValidPrice(it) },
            plan?.price?.yearly.takeIf { isValidPrice(it) }
        ).filterNotNull().size

        // The price row is only shown when more than one billing period has a valid price.
        if (nonEmptyCount > 1) {
            // Every cell has weight(1f), so the valid cells split the width equally. With three
            // valid prices, each cell takes a third of the row, less its 4dp side padding.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Each period is checked again with isValidPrice, so the cells match exactly the
                // prices counted above.
                if (isValidPrice(plan?.price?.monthly))
                    PriceDetails(
                        plan?.price?.monthly ?: "",
                        "1 Month",
                        Modifier
                            .padding(horizontal = 4.dp)
                            .weight(1f),
                        onItemSelected
                    )
                if (isValidPrice(plan?.price?.quarterly))
                    PriceDetails(
                        plan?.price?.quarterly ?: "",
                        "3 Months",
                        Modifier
                            .padding(horizontal = 4.dp)
                            .weight(1f),
                        onItemSelected
                    )
                if (isValidPrice(plan?.price?.halfYearly))
                    PriceDetails(
                        plan?.price?.halfYearly,
                        "6 Months",
                        Modifier
                            .padding(horizontal = 4.dp)
                            .weight(1f),
                        onItemSelected
                    )
                if (isValidPrice(plan?.price?.yearly))
                    PriceDetails(
                        plan?.price?.yearly,
                        "1 Year",
                        Modifier
                            .padding(horizontal = 4.dp)
                            .weight(1f),
                        onItemSelected
                    )
            }
        }
    }
}
