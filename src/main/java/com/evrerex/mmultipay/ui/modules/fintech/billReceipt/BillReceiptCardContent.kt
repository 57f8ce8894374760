/*
 * Shows one bill receipt from two separate sources: the receipt itself, which may be null, and the
 * company profile, which arrives as a UiState. With a null receipt the card still draws in full,
 * with gray status, empty texts and no optional rows. The contacts part waits on the profile
 * alone. The two float states are written from inside layout here and read by whatever draws the
 * ticket outline, so this composable must be laid out before those values mean anything.
 */
package com.evrerex.mmultipay.ui.modules.fintech.billReceipt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.CompanyProfile
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Receipt

/**
 * The receipt card in three parts: the status and amount, the transaction details, and the
 * company's contacts. The two dividers between them report where they sit: the first one's offset
 * goes to roffsetHeightState and the distance down to the second one to rheightState, so the
 * ticket's notches line up with them. The dividers are drawn in backgroundColor, the colour
 * behind the card.
 */
@Composable
fun BillReceiptCardContent(
    backgroundColor: Color,
    roffsetHeightState: MutableFloatState,
    rheightState: MutableFloatState,
    receipt: Receipt?,
    companyProfileState: UiState<CompanyProfile>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The theme's tertiary and error colours are the two colours Receipt's statusColor takes;
        // only a null receipt falls back to gray, and the icon and type text share the result.
        val statusColor = receipt?.statusColor(MaterialTheme.colorScheme.tertiary, MaterialTheme.colorScheme.error)
            ?: Color.Gray
        // A null receipt still gets an icon, taken from a Receipt built with all defaults.
        Icon(
            imageVector = receipt?.statusIcon() ?: Receipt().statusIcon(),
            contentDescription = null,
            tint = statusColor,
            modifier = Modifier
                .padding(top = 24.dp)
                .size(48.dp)
        )
        Text(
            text = receipt?.typeString.orEmpty(),
            color = statusColor,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        )
        // ReceiptAmountText takes the nullable receipt as it is.
        ReceiptAmountText(receipt)
        // The date line is left out, not shown empty, when entryDate is null.
        receipt?.entryDate?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }

        // Because onGloballyPositioned comes after padding, the y it reports is the top of the
        // line itself, below the 24dp gap, measured from the top of the outer Column.
        HorizontalDivider(
            color = backgroundColor,
            thickness = 2.dp,
            modifier = Modifier
                .padding(top = 24.dp)
                .onGloballyPositioned { roffsetHeightState.floatValue = it.positionInParent().y }
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AsyncImage(
                model = receipt?.opImage,
                contentDescription = receipt?.operatorName,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
            )
            Text(text = receipt?.operatorName.orEmpty(), style = MaterialTheme.typography.titleSmall)
            // These three rows always show, with an empty value when the field is null, so the
            // layout keeps the same height between the dividers.
            KeyValue("Account No.", receipt?.mainAccountNumber.orEmpty())
            KeyValue("Transaction ID", receipt?.txnId.orEmpty())
            KeyValue("Live ID", receipt?.liveId.orEmpty())
            // Commission is shown only when present, as the value prints after the rupee sign,
            // e.g. 2.5 reads "₹ 2.5".
            receipt?.commAmount?.let { KeyValue("Commission", "₹ $it") }
        }

        HorizontalDivider(
            color = backgroundColor,
            thickness = 2.dp,
            modifier = Modifier.onGloballyPositioned {
                // Stored as a distance rather than a position, e.g. a first divider at 200px and
                // this one at 520px give 320px; it reads the first divider's value as last
                // reported.
                rheightState.floatValue = it.positionInParent().y - roffsetHeightState.floatValue
            }
        )

        // Null until the profile has loaded, so while loading or after a failure only the heading
        // shows.
        val profile = companyProfileState.dataOrNull
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(text = "Customer Care", style = MaterialTheme.typography.labelLarge)
            // Each contact row appears only when the profile has that field.
            profile?.customerCareMobileNos?.let { KeyValue("Phone", it) }
            profile?.customerCareEmailIds?.let { KeyValue("Email", it) }
            profile?.website?.let { KeyValue("Website", it) }
        }
    }
}
