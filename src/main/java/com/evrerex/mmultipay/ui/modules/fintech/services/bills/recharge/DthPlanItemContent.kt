/*
 * Renders one DTH plan's pricing cell. It counts how many of the four billing-period prices pass
 * isValidPrice. When exactly one passes, that price, its period label and the selection callback
 * go to PriceDetails at 30% of the width. When none pass and pCount is positive, it draws a
 * bordered column with the package count.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.recharge

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.DTHPlanData
import com.evrerex.mmultipay.util.isValidPrice

// Shows the only valid price of the plan, or its package count when it has no valid price.
@Composable
fun DthPlanItemContent(plan: DTHPlanData.PDetial?, onItemSelected: (String) -> Unit) {
    // Each period turns into null unless isValidPrice accepts it, so the size is the number of
    // valid periods; for example, a valid monthly and a valid yearly price give 2.
    val count = listOf(
        plan?.price?.monthly.takeIf { isValidPrice(it) },
        plan?.price?.quarterly.takeIf { isValidPrice(it) },
        plan?.price?.halfYearly.takeIf { isValidPrice(it) },
        plan?.price?.yearly.takeIf { isValidPrice(it) }
    ).filterNotNull().size
    // A count of 2 to 4 matches no branch, so a plan with several valid prices draws nothing here.
    when (count) {
        1 -> {
            // The branches are tried in the order monthly, quarterly, half-yearly, yearly. Because
            // count is 1, only the single valid period can match.
            when {
                isValidPrice(plan?.price?.monthly) -> PriceDetails(
                    plan?.price?.monthly ?: "",
                    "1 Month",
                    Modifier.fillMaxWidth(0.3f),
                    onItemSelected
                )

                isValidPrice(plan?.price?.quarterly) -> PriceDetails(
                    plan?.price?.quarterly ?: "",
                    "3 Months",
                    Modifier.fillMaxWidth(0.3f),
                    onItemSelected
                )

                isValidPrice(plan?.price?.halfYearly) -> PriceDetails(
                    plan?.price?.halfYearly ?: "",
                    "6 Months",
                    Modifier.fillMaxWidth(0.3f),
                    onItemSelected
                )

                isValidPrice(plan?.price?.yearly) -> PriceDetails(
                    plan?.price?.yearly ?: "",
                    "1 Year",
                    Modifier.fillMaxWidth(0.3f),
                    onItemSelected
                )
            }
        }

        0 -> {
            // A null plan or a null pCount counts as 0, so nothing is drawn for it.
            if ((plan?.pCount ?: 0) > 0) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.3f)
                        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, shape = RoundedCornerShape(10))
                        .padding(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Text(plan?.pCount?.toString() ?: "0")
                    HorizontalDivider()
                    Text(text = "Packages", style = MaterialTheme.typography.labelMedium)
                }
            }
        }
    }

}
