/*
 * Renders a bill-payment card from a BBPSResponse: customer name, bill number, an amount badge,
 * and the bill and due dates. Below these come an optional amount field, an optional PIN field,
 * and the Cancel and Pay buttons. The amount and PIN text live in local Compose state that only
 * the input callbacks change. Pay is the only place that reads this state, passing its trimmed
 * text to onPay as amount then PIN. A null response shows empty strings and a zero amount.
 */
package com.evrerex.mmultipay.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.composables.textField.BasicIconTextField
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.BBPSResponse

@Composable
fun BillDetails(
    response: BBPSResponse? = null,
    showPin: Boolean = false,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = {},
    onPay: (String, String) -> Unit = { _, _ -> },
) {
    // remember is keyed on the response amount, so the field is reseeded whenever a response with a
    // different amount arrives, replacing any typed or seeded text.
    var amountState by remember(response?.amount) {
        // The seed is the amount's string form, or an empty string when the response or its amount
        // is null, so Pay with an untouched field sends exactly that text.
        mutableStateOf(
            TextFieldValue(
                if (response?.amount != null) response.amount.toString() else "",
            ),
        )
    }
    // The PIN state has no key, so it stays as typed when a new response arrives and is cleared
    // only when this composable leaves the composition.
    var pinState by remember {
        mutableStateOf(
            TextFieldValue(
                "",
            ),
        )
    }

    // The background is applied before the padding, so the rounded surface also covers the 16dp
    // inner margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.surfaceDim,
                shape = RoundedCornerShape(16.dp),
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            "Bill Details",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 8.dp),
            style = MaterialTheme.typography.titleMedium,
        )

        HorizontalDivider(modifier = Modifier.padding(bottom = 8.dp))

        Text("Customer Name", style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
        // Missing fields fall back to empty text, so the labels still show even with a null
        // response.
        Text(response?.customerName ?: "", style = MaterialTheme.typography.bodyMedium)

        Text("Bill Number", modifier = Modifier.padding(top = 4.dp), style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
        Text(response?.billNumber ?: "", style = MaterialTheme.typography.bodyMedium)

        // Amount
        Text(
            "\u20B9 ${response?.amount ?: 0}",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp)
                .background(MaterialTheme.colorScheme.secondaryContainer, RoundedCornerShape(16.dp))
                .padding(16.dp),
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            color = MaterialTheme.colorScheme.onSecondaryContainer,
        )

        // SpaceBetween pushes the two labels to opposite edges, and the values row below uses the
        // same arrangement so each value lines up under its label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text("Bill Date", style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
            Text("Due Date", color = MaterialTheme.colorScheme.secondaryContainer, style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(response?.billDate ?: "", style = MaterialTheme.typography.bodyMedium)
            Text(response?.dueDate ?: "", style = MaterialTheme.typography.bodyMedium)
        }

        // Custom amount, only for editable bills
        if (response?.isEditable == true) {
            // When the bill is not editable, this field is hidden but amountState still holds the
            // seeded amount, so Pay still sends the response's amount.
            Text("Custom Amount", modifier = Modifier.padding(top = 16.dp), style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
            BasicIconTextField(
                amountState,
                hint = "Amount",
                leadingIconDrawable = R.drawable.ic_money_transfer,
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .height(56.dp)
                    .clip(RoundedCornerShape(50)),
                keyboardType = KeyboardType.Decimal,
                visualTransformation = VisualTransformation.None,
            ) {
                // Blank input is always accepted so the field can be cleared. Other input is kept
                // only if its trimmed text parses as a Double, for example "12.5", while "12a" is
                // rejected. A rejected edit returns early, which leaves the previous value and
                // drops that keystroke.
                if (it.text.isBlank()) amountState = it else if (it.text.trim().toDoubleOrNull() == null) return@BasicIconTextField else amountState = it
            }
        }

        // When the PIN field is hidden, pinState stays empty and onPay receives an empty PIN.
        if (showPin) {
            Text("Security PIN", modifier = Modifier.padding(top = 16.dp), style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
            BasicIconTextField(
                pinState,
                hint = "PIN",
                leadingIcon = Icons.Default.Lock,
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .height(56.dp)
                    .clip(RoundedCornerShape(50)),
                keyboardType = KeyboardType.Number,
            ) {
                // Edits longer than 8 characters are dropped whole, so a ninth character is never
                // stored. Only the Number keyboard steers input toward digits; this check does
                // not.
                if (it.text.length <= 8) pinState = it
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons get weight 1f, so they split the row evenly, and the 4dp end and start
            // paddings leave an 8dp gap between them.
            RoundedButton(
                text = "Cancel",
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                containerColor = MaterialTheme.colorScheme.onError,
                contentColor = MaterialTheme.colorScheme.error,
            ) {
                onCancel()
            }
            RoundedButton(
                text = "Pay",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
            ) {
                // Both values are passed as trimmed strings without further checks. The amount can
                // therefore be empty or any text that parsed as a Double, and the PIN can be
                // empty.
                onPay(amountState.text.trim(), pinState.text.trim())
            }
        }
    }
}
