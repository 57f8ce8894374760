/*
 * Renders one entry of a money-transfer report as a Material card inside a lazy list.
 * DmtReportItemContent picks the entry by index and wraps it in a Card. It then builds a
 * DmtReportCardContent for that entry and invokes it with the Card's column scope. The card body
 * shows balances, beneficiary, outlet, transaction, status and date sections, each from nullable
 * DmtReportItem fields. The item's type and refundStatus decide whether a refund status, a dispute
 * chip and a receipt button appear; the chip and the button run actions that get the shared
 * context, lifecycle owner, view model and navigation controller.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.dmt.dmtReport

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.fintech.services.dmt.data.DmtReportItem
import com.evrerex.mmultipay.ui.theme.ColorGreen

/**
 * Adapter for one lazy-list slot: it holds the whole report list plus the dependencies that the
 * card's actions need, and draws the entry at the index it is given.
 */
class DmtReportItemContent(
    private val items: List<DmtReportItem>,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: DmtReportViewModel,
    private val mainNavController: NavHostController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within the list's bounds, or the list lookup throws; the caller is
        // expected to pass indices taken from the same items list.
        val item = items[index]
        // The bottom padding spaces consecutive cards by 8dp, and the container colour is
        // surfaceContainer.
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .padding(bottom = 8.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainer
            )
        ) {
            // A new card-content object is built on each composition and invoked at once with the
            // Card's ColumnScope (this), so its rows stack vertically inside the card.
            DmtReportCardContent(
                item = item,
                context = context,
                lifecycleOwner = lifecycleOwner,
                viewModel = viewModel,
                mainNavController = mainNavController
            )(this)
        }
    }
}

/**
 * Holds one report entry and the dependencies that are forwarded into the dispute and receipt
 * actions; it draws every section of the card from the item's fields.
 */
class DmtReportCardContent(
    private val item: DmtReportItem,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: DmtReportViewModel,
    private val mainNavController: NavHostController
) {
    // Body of the report card, drawn inside the card's column scope
    @Composable
    operator fun invoke(scope: ColumnScope) {

        // Header row of three columns, each weighted 1f so they share the width equally; the value
        // row below uses the same weights so every value lines up under its label.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
        ) {
            Text(
                text = "Opening",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = "Debited",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = "Closing",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.titleSmall
            )
        }
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
        ) {
            // A null field still renders the rupee sign, so a missing opening balance shows as "₹
            // " with nothing after it; the same applies to the other two values.
            Text(
                text = "₹ ${item.opening ?: ""}",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = "₹ ${item.amount ?: ""}",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = "₹ ${item.balance ?: ""}",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                color = ColorGreen,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        TextDivider("Beneficiary Details", modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.surfaceContainer)
        // optional1 is shown with optional3 in parentheses only when both are non-blank, e.g. "A"
        // and "B" give "A (B)". When only optional1 is present it is shown alone, and when
        // optional1 is blank nothing is shown, even if optional3 has text.
        if (!item.optional1.isNullOrBlank() && !item.optional3.isNullOrBlank()) {
            Text(
                "${item.optional1 ?: ""} (${item.optional3 ?: ""})",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
            )
        } else if (!item.optional1.isNullOrBlank()) {
            Text(
                item.optional1 ?: "",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
            )
        }
        // Each KeyValue row is emitted only for a non-blank field, so missing data removes the row
        // rather than showing an empty value.
        if (!item.beniName.isNullOrBlank()) {
            KeyValue("Name", item.beniName ?: "", modifier = Modifier.padding(horizontal = 16.dp))
        }
        if (!item.account.isNullOrBlank()) {
            KeyValue("A/C Number", item.account ?: "", modifier = Modifier.padding(horizontal = 16.dp))
        }
        // The amount row appears only when requestedAmount is present and strictly positive; 0.0
        // or a negative value hides it, and the !! cannot fail because the null check runs first.
        if (item.requestedAmount != null && item.requestedAmount!! > 0.0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    item.operator ?: "",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    "₹ ${item.requestedAmount}",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // Only the first outlet row carries the 8dp top gap, so if outlet is blank the next
        // visible row sits directly under the divider.
        TextDivider("Outlet Details", modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.surfaceContainer)
        if (!item.outlet.isNullOrBlank()) KeyValue("Outlet Name", item.outlet ?: "", modifier = Modifier.padding(horizontal = 16.dp).padding(top = 8.dp))
        if (!item.outletNo.isNullOrBlank()) KeyValue("Outlet Number", item.outletNo ?: "", modifier = Modifier.padding(horizontal = 16.dp))
        if (!item.optional2.isNullOrBlank()) KeyValue("Sender Number", item.optional2 ?: "", modifier = Modifier.padding(horizontal = 16.dp))

        TextDivider("Transaction Details", modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.surfaceContainer)
        // Same pattern as the outlet section: the top gap belongs to the Trx ID row, and each row
        // is skipped when its field is blank.
        if (!item.transactionID.isNullOrBlank()) KeyValue("Trx ID", item.transactionID ?: "", modifier = Modifier.padding(horizontal = 16.dp).padding(top = 8.dp))
        if (!item.liveID.isNullOrBlank()) KeyValue("Live ID", item.liveID ?: "", modifier = Modifier.padding(horizontal = 16.dp))
        if (!item.optional4.isNullOrBlank()) KeyValue("Trx Mode", item.optional4 ?: "", modifier = Modifier.padding(horizontal = 16.dp))
        // Source row: the label and requestMode sit at the start, and the weighted Spacer pushes
        // the status icon and status text to the end.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                "Source : ",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = item.requestMode ?: "",
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.weight(1f))
            // statusIcon() picks the drawable, and statusColor is given secondaryContainer and
            // error as candidates. The same call is used again for the text below, so the icon
            // tint and the status label always get the same colour.
            Icon(
                painter = painterResource(item.statusIcon()),
                contentDescription = "",
                modifier = Modifier
                    .weight(0.2f)
                    .size(22.dp),
                tint = item.statusColor(
                    MaterialTheme.colorScheme.secondaryContainer,
                    MaterialTheme.colorScheme.error
                )
            )
            Text(
                text = item.typeString ?: "",
                color = item.statusColor(
                    MaterialTheme.colorScheme.secondaryContainer,
                    MaterialTheme.colorScheme.error
                ),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold
            )
        }
        // Two-line date block: the labels row is followed by a row with entryDate at the start and
        // modifyDate at the end, each falling back to an empty string.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "Request Date",
                modifier = Modifier,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = item.dateLabel(),
                modifier = Modifier,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = item.entryDate ?: "",
                modifier = Modifier,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                text = item.modifyDate ?: "",
                modifier = Modifier,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.End
            )
        }
        // Action row; its contents depend on type. Type 2 can show the refund status, the dispute
        // chip and the receipt button. Type 4 can show the refund status and the dispute chip but
        // no button, and any other type shows none of them.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            if (item.type == 2 || item.type == 4) {
                // The refund status label appears only for refundStatus 2, 3 or 4, coloured
                // secondaryContainer for 2, ColorGreen for 3 and error for 4.
                if (item.refundStatus in 2..4) {
                    Column {
                        Text(
                            "Refund Status",
                            modifier = Modifier,
                            style = MaterialTheme.typography.titleSmall
                        )
                        Text(
                            text = item.refundStatusString ?: "",
                            modifier = Modifier,
                            color =
                                if (item.refundStatus == 2)
                                    MaterialTheme.colorScheme.secondaryContainer
                                else if (item.refundStatus == 4)
                                    MaterialTheme.colorScheme.error
                                else if (item.refundStatus == 3)
                                    ColorGreen
                                else
                                    MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
            // The weighted Spacer takes the free width, so the dispute chip and the receipt button
            // are pushed to the end even when no refund status is shown.
            Spacer(modifier = Modifier.weight(1f))
            if (item.type == 2 || item.type == 4) {
                // The dispute chip is offered only while refundStatus is 1. Since the status label
                // needs 2 to 4, the chip and the label never appear together.
                if (item.refundStatus == 1) {
                    // Modifier order matters here: clip comes before background so the tint is
                    // pill-shaped, and clickable comes before padding so the whole padded chip is
                    // the touch target.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .background(MaterialTheme.colorScheme.error.copy(alpha = 0.1f))
                            .clickable(onClick = remember(context, lifecycleOwner, viewModel, item) {
                                // remember keeps one DmtRefundDialogAction per combination of
                                // context, lifecycle owner, view model and item. That object is
                                // passed as the click handler, so a new one is made only when one
                                // of these keys changes.
                                DmtRefundDialogAction(context, lifecycleOwner, viewModel, item)
                            })
                            .padding(horizontal = 16.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text(
                            "Dispute",
                            color = MaterialTheme.colorScheme.error,
                            modifier = Modifier.padding(vertical = 4.dp),
                            fontSize = 14.sp
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_dispute),
                            contentDescription = "Dispute Icon",
                            tint = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
            // Only type 2 entries get this round icon button; the tinted primary background is
            // drawn in a CircleShape behind the icon.
            if (item.type == 2) {
                IconButton(
                    onClick = remember(mainNavController, item) {
                        // remember keeps the same DmtReceiptNavigation object as the click handler
                        // until the navigation controller or the item changes.
                        DmtReceiptNavigation(mainNavController, item)
                    },
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .background(
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                            CircleShape
                        ),
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_refresh_arrow),
                            contentDescription = "reverse Icon",
                        )
                    }
                )
            }
        }
    }
}
