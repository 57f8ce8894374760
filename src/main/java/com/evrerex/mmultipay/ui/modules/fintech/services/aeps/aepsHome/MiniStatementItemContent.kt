/*
 * Draws one mini-statement entry as a card in a lazy list, picked by index from the held Statement
 * list. The card has a top row with the date on the left and a coloured amount badge on the right,
 * and the narration below it. A credit gets green and the primary on-colour; any other entry gets
 * the error colours. A null date or narration shows as empty text.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsHome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.Statement
import com.evrerex.mmultipay.ui.theme.colorGreen

internal class MiniStatementItemContent(
    private val items: List<Statement>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be inside items, or the lookup throws.
        val statement = items[index]
        Card(modifier = Modifier.padding(horizontal = 16.dp)) {
            with(statement) {
                // A transactionType of "cr" in any letter case counts as a credit. Null or any
                // other value, such as "DR", gets the debit styling.
                val isCredit = transactionType?.lowercase() == "cr"
                val textColor =
                    if (isCredit) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onError
                val backgroundColor =
                    if (isCredit) colorGreen else MaterialTheme.colorScheme.error
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(transactionDate.orEmpty(), style = MaterialTheme.typography.labelLarge)
                    // A null amount shows as ₹0. Any other amount is printed with its toString, so
                    // 150.5 shows as ₹150.5.
                    Text(
                        "₹${amount ?: 0}", modifier = Modifier
                            .background(backgroundColor, RoundedCornerShape(8.dp))
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        color = textColor
                    )
                }
                // The two paddings stack, so the narration gets 8dp above and 8 + 8 = 16dp below,
                // with 16dp on each side.
                Text(
                    narration.orEmpty(),
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .padding(bottom = 8.dp),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
