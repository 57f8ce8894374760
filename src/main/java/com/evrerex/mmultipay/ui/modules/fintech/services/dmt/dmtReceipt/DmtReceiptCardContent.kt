/*
 * Lays out a money transfer receipt from a UiState held by the caller. Two measured heights go
 * back through MutableFloatState parameters, so the caller can shape the card around the part
 * boundaries. Both are written on every layout pass. The total is summed here from requestedAmount
 * and convenientFee, and a missing value counts as zero.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReceipt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtReceiptData

/**
 * The receipt card's body in three parts: the company header, the transfer (sender, beneficiary
 * and one line per split transaction) and the amounts with the outlet. The header's height and
 * the transfer part's height, in pixels, go to [height] and [width], which place the ticket's
 * cut-outs between the parts. Draws nothing until [state] holds a receipt.
 */
@Composable
fun DmtReceiptCardContent(
    cardContainerColor: Color,
    height: MutableFloatState,
    width: MutableFloatState,
    state: State<UiState<DmtReceiptData>>
) {
    // Returns before drawing anything for Loading, Error or None. The float states therefore get
    // no updates until a receipt arrives.
    val receipt = state.value.dataOrNull ?: return

    // onGloballyPositioned comes before padding, so the reported height includes the 16 dp padding
    // at top and bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { height.floatValue = it.size.height.toFloat() }
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            receipt.companyName ?: "",
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        // isNullOrBlank smart-casts companyAddress to non-null for the Text below.
        if (!receipt.companyAddress.isNullOrBlank())
            Text(receipt.companyAddress, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
        Text(
            "Money Transfer Receipt",
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
        Text(receipt.entryDate ?: "", style = MaterialTheme.typography.bodySmall)
    }
    HorizontalDivider(color = cardContainerColor)

    // This column is measured the same way as the header, with its 8 dp vertical padding included.
    // Its height is what goes into width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { width.floatValue = it.size.height.toFloat() }
            .padding(vertical = 8.dp)
    ) {
        KeyValue("Sender Name", receipt.senderName ?: "", Modifier.padding(horizontal = 16.dp))
        KeyValue("Sender Mobile", receipt.senderNo ?: "", Modifier.padding(horizontal = 16.dp))
        KeyValue("Beneficiary", receipt.beneName ?: "", Modifier.padding(horizontal = 16.dp))
        KeyValue("A/C Number", receipt.account ?: "", Modifier.padding(horizontal = 16.dp))
        KeyValue("Bank", receipt.bankName ?: "", Modifier.padding(horizontal = 16.dp))
        KeyValue("IFSC", receipt.ifsc ?: "", Modifier.padding(horizontal = 16.dp))
        KeyValue("Mode", receipt.channel ?: "", Modifier.padding(horizontal = 16.dp))
        // One row per split transaction, with its bank reference and status.
        receipt.lists.orEmpty().forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        "Trx ID: ${item.transactionID ?: ""}",
                        style = MaterialTheme.typography.bodyMedium
                    )
                    if (!item.liveID.isNullOrBlank())
                        Text("UTR: ${item.liveID}", style = MaterialTheme.typography.bodySmall)
                }
                // A null amount shows as "₹ " with nothing after it.
                Text("₹ ${item.requestedAmount ?: ""}", fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.size(8.dp))
                // statusIcon and statusColor are computed per item. The same colour pair tints
                // both the icon and the status text, so the two always match.
                Icon(
                    painter = painterResource(item.statusIcon()),
                    contentDescription = item.status,
                    modifier = Modifier.size(18.dp),
                    tint = item.statusColor(MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.colorScheme.error)
                )
                Text(
                    item.status ?: "",
                    modifier = Modifier.padding(start = 4.dp),
                    color = item.statusColor(MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.colorScheme.error),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
    HorizontalDivider(color = cardContainerColor)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // A missing amount prints as "0.0", because a Double's string form keeps a decimal.
        KeyValue("Amount", "₹ ${receipt.requestedAmount ?: 0.0}")
        KeyValue("Charges", "₹ ${receipt.convenientFee ?: 0.0}")
        // The total is plain Double addition with no formatting. For example, 100.0 and 10.0 print
        // "₹ 110.0", and a missing fee counts as 0.0.
        KeyValue(
            "Total",
            "₹ ${(receipt.requestedAmount ?: 0.0) + (receipt.convenientFee ?: 0.0)}",
            valueStyle = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
        )
        // The mobile is wrapped in parentheses only when present. A null name leaves a leading
        // space.
        Text(
            "${receipt.name ?: ""} ${receipt.mobileNo?.let { "($it)" } ?: ""}",
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodySmall
        )
        if (!receipt.supportEmail.isNullOrBlank())
            Text("Support: ${receipt.supportEmail}", style = MaterialTheme.typography.bodySmall)
    }
}
