/*
 * Displays an AEPS transaction report as a searchable list, with a filter sheet and dialogs that
 * follow a refund request. AepsReportScreen reads the view model's list state and filters the
 * loaded rows locally by search text. It renders each row through AepsReportItemContent. Retries
 * and the filter sheet both call getAEPSReport, using the view model's shared filterRequest. The
 * same screen watches refundStatusState and shows a loader, error, success or OTP dialog. Every
 * dismissal calls resetRefundStatusState, and an OTP submit sends addRefundRequest. ReportCard
 * draws one item: balances, operator, optional details, status, dates and, depending on type and
 * refundStatus, the Dispute and Share actions.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsReport

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.ReportRes
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsReportItem
import com.evrerex.mmultipay.ui.modules.profile.update.OTPDialog
import com.evrerex.mmultipay.ui.theme.colorGreen
import com.evrerex.mmultipay.util.DialogHelper
import com.evrerex.mmultipay.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AepsReportScreen(
    mainNavController: NavHostController,
    model: AepsReportViewModel = hiltViewModel(),
) {
    // The scope and sheet state are created once here and passed to both the top bar actions and
    // FilterBottomSheet, so both work with the same sheet instance.
    val scope = rememberCoroutineScope()
    val filterBottomSheetState = rememberModalBottomSheetState()

    // The top bar slots call helpers that return composable lambdas and invoke them at once; the
    // actions lambda is given the RowScope receiver as `this`.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("AEPS Report") },
                navigationIcon = { AepsBackButtonContent(mainNavController)() },
                actions = { AepsNavigationIcon(scope, filterBottomSheetState)(this) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { paddingValues ->
        Box(Modifier.padding(paddingValues).fillMaxSize()) {
            // Declared outside the `when`, so the typed query is remembered across
            // Loading/Error/Success switches and still applies after a filtered reload.
            var filterText by remember { mutableStateOf(TextFieldValue("")) }
            val dataState by model.dataListState.collectAsStateWithLifecycle()

            // Any state other than Loading, Error or Success draws nothing in this area.
            when (dataState) {
                is UiState.Loading -> {
                    Loader(
                        Modifier.fillMaxSize()
                    )
                }
                is UiState.Error -> {
                    // Retry resends the view model's current filterRequest, so the filters chosen
                    // in the sheet are kept on retry.
                    ErrorTextView(
                        message = dataState.getErrorOrNull(),
                        modifier = Modifier.align(Alignment.Center),
                        onRetry = { model.getAEPSReport(model.filterRequest) }
                    )
                }
                is UiState.Success -> {
                    // Search text is matched against the whole item serialized as JSON; keyed on the
                    // state too, so a filtered reload shows its own rows.
                    val list = remember(filterText.text, dataState) {
                        // An item matches if its Gson JSON, lowercased, contains the trimmed,
                        // lowercased query. An empty query matches every row. Field names are part
                        // of the JSON, so a query such as "amount" can match rows through a key
                        // rather than a value. Example: " SBI " becomes "sbi" and keeps any row
                        // whose serialized fields contain "sbi".
                        dataState.getDataOrNull<List<AepsReportItem>>()?.filter {
                            Gson().toJson(it).lowercase().contains(filterText.text.trim().lowercase())
                        }?.toList()
                    } ?: emptyList()
                    // The list, including the search bar, is only composed when the Success state
                    // holds a non-null list. Rows come from the filtered `list`, not from this
                    // unfiltered value.
                    dataState.getDataOrNull<List<AepsReportItem>>()?.let {
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // Keeps the search field pinned at the top while the filtered rows
                            // scroll beneath it.
                            stickyHeader {
                                SearchView(
                                    state = filterText,
                                    onValueChange = { filterText = it }
                                )
                            }
                            // Indexes into the filtered list, so the row count shrinks as the
                            // query narrows.
                            items(list.size) { index ->
                                AepsReportItemContent(list, model, mainNavController)(this, index)
                            }
                        }
                    }
                }
                else -> Unit
            }

            // Composed outside the `when`, so the filter sheet is available in every list state.
            // Applying a filter goes through the same getAEPSReport call as retry.
            FilterBottomSheet(
                req = model.filterRequest,
                state = filterBottomSheetState,
                accountLabel = "Aadhaar/Card Number",
                onFilter = model::getAEPSReport
            )

            // Refund requests report back through this separate state, so its dialogs overlay the
            // report whatever the list state is.
            val refundStatusState by model.refundStatusState.collectAsStateWithLifecycle()
            when(refundStatusState) {
                is UiState.Loading -> LoaderDialog()
                is UiState.Error -> {
                    // Dismissing the error calls resetRefundStatusState, which this screen relies
                    // on to close the dialog.
                    ErrorDialog(error = refundStatusState.getErrorOrNull()) {
                        model.resetRefundStatusState()
                    }
                }
                is UiState.Success -> {
                    val res = refundStatusState.getDataOrNull<ReportRes>()
                    // Only an explicit false shows the success message. A null response or a null
                    // isOTPRequired falls through to the OTP dialog.
                    if (res?.isOTPRequired == false) {
                        SuccessDialog(
                            message = res.msg,
                            onDismiss = { model.resetRefundStatusState() }
                        )
                    } else {
                        OTPDialog(
                            onDismiss = { model.resetRefundStatusState() },
                            onSubmit = { otp ->
                                refundStatusState.getDataOrNull<ReportRes>()?.aePsDetail?.firstOrNull()?.let {
                                    // isResend is fixed to false for submissions from this dialog.
                                    model.addRefundRequest(
                                        item = it,
                                        otp = otp,
                                        isResend = false
                                    )
                                }
                            },
                        )
                    }
                }
                else -> Unit
            }
        }
    }
}

/**
 * Lays out one report entry top to bottom: balance header, amounts, operator row, optional
 * details, status, dates, then refund and share actions.
 */
@Composable
fun ReportCard(
    data: AepsReportItem,
    model: AepsReportViewModel,
    onShare: () -> Unit,
) {
    // Context and lifecycle owner are read during composition because the clickable callback below
    // is not composable and cannot read CompositionLocals itself.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    Card(
        Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp),
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceContainer)
    ) {
        // Equal weights split the header and amount rows into three aligned columns: start, center
        // and end.
        Row(Modifier.padding(horizontal = 16.dp).padding(top = 16.dp)) {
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
        Row(Modifier.padding(horizontal = 16.dp)) {
            // A null balance or amount still prints the rupee sign, followed by an empty value.
            Text(
                text = "₹ ${data.lastBalance ?: ""}",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = "₹ ${data.amount ?: ""}",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = "₹ ${data.balance ?: ""}",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                color = colorGreen,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Row(
            Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(
                    when (data.oid) {
                        // oid selects the icon; any oid not listed falls back to the
                        // balance-enquiry drawable.
                        450 -> R.drawable.ic_cash_deposit
                        452 -> R.drawable.ic_finger_print
                        453 -> R.drawable.ic_mini_statement
                        169 -> R.drawable.ic_aeps
                        else -> R.drawable.ic_balance_enquiry
                    }
                ),
                data.operator,
                Modifier.size(40.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Column(
                Modifier.padding(start = 8.dp)
            ) {
                // Removes every "Aeps -" occurrence and trims the result. Example: "Aeps - Cash
                // Withdrawal" becomes "Cash Withdrawal". A null operator shows an empty line.
                Text(
                    data.operator?.replace("Aeps -", "")?.trim() ?: "",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge
                )
                Text(data.account.toString(), style = MaterialTheme.typography.bodyMedium)
            }
            Spacer(Modifier.weight(1f))
            // Unlike the balance row, a missing requested amount shows as 0.0 here.
            Text(
                text = "₹ ${data.requestedAmount ?: 0.0}", fontWeight = FontWeight.SemiBold
            )
        }

        TextDivider("Transaction Details", color = MaterialTheme.colorScheme.surfaceContainer)

        // Each optional detail row is skipped when its value is null or blank, so the details
        // section can be empty.
        data.extraParam?.let {
            if (it.isNotBlank()) {
                KeyValue(key = "Bank", value = it, modifier = Modifier.padding(horizontal = 16.dp).padding(top = 8.dp))
            }
        }
        data.optional2?.let {
            if (it.isNotBlank()) {
                KeyValue(
                    key = "Bank Balance", value = "₹ $it",
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
        }
        data.transactionID?.let {
            if (it.isNotBlank()) {
                KeyValue(key = "Trx ID", value = it, modifier = Modifier.padding(horizontal = 16.dp))
            }
        }

        // A null commission counts as 0.0 and is hidden, as is an exact zero; only positive values
        // are shown.
        if ((data.commission ?: 0.0) > 0.0) {
            KeyValue(key = "Commission", value = "₹ ${data.commission}", modifier = Modifier.padding(horizontal = 16.dp))
        }

        // The label depends on type: type 3 shows this value as "Reason", every other type as
        // "Bank RRN". maxLines is raised to 50 so a long text is not cut short.
        data.liveID?.let {
            if (it.isNotBlank()) {
                KeyValue(
                    key = if (data.type == 3) "Reason" else "Bank RRN", value = it,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    maxLines = 50
                )
            }
        }
        Row(
            Modifier.padding(horizontal = 16.dp).padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.weight(1f))
            // Icon and label take their status colors from the same statusColor call with the same
            // two theme colors, so they always match.
            Icon(
                painterResource(data.statusIcon()),
                "",
                Modifier.padding(end = 4.dp).size(22.dp),
                tint = data.statusColor(MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.colorScheme.error)
            )
            Text(
                data.typeString ?: "",
                color = data.statusColor(MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.colorScheme.error),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "Request Date",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
            // The label's text comes from dateLabel(), while the two raw date fields are printed
            // on the next row.
            Text(
                text = data.dateLabel(),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Entry date sits at the start and modify date at the end; a null date leaves its side
            // empty.
            Text(text = data.entryDate ?: "", style = MaterialTheme.typography.bodySmall)
            Text(text = data.modifyDate ?: "", textAlign = TextAlign.End, style = MaterialTheme.typography.bodySmall)
        }

        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The refund block appears only for types 2 and 4 with refundStatus 2, 3 or 4.
            // Example: type 4 with refundStatus 3 shows the text in green.
            if ((data.type == 2 || data.type == 4) && (data.refundStatus in 2..4)) {
                Column {
                    Text(text = "Refund Status", style = MaterialTheme.typography.titleSmall)

                    val color = when (data.refundStatus) {
                        2 -> MaterialTheme.colorScheme.secondaryContainer
                        4 -> MaterialTheme.colorScheme.error
                        3 -> colorGreen
                        else -> MaterialTheme.colorScheme.primary
                    }
                    Text(data.refundStatusString ?: "", color = color, style = MaterialTheme.typography.bodyMedium)
                }
            }

            // The spacer pushes the Dispute and Share controls to the end, even when no refund
            // block is shown on the left.
            Spacer(Modifier.weight(1f))
            // Dispute appears only for types 2 and 4 while refundStatus is 1. It never shows
            // alongside the refund block above, which needs 2 to 4.
            if ((data.type == 2 || data.type == 4) && (data.refundStatus == 1)) {
                Row(
                    Modifier
                        .clip(RoundedCornerShape(50))
                        .background(MaterialTheme.colorScheme.error.copy(0.1f))
                        .clickable {
                            // The confirmation dialog is shown through DialogHelper rather than
                            // composed here; it gets the view model and this item.
                            DialogHelper.showCustomDialog(context, lifecycleOwner) {
                                RefundConfirmationContent(model, data)(it)
                            }
                        }
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    Text("Dispute", Modifier.padding(vertical = 4.dp), color = MaterialTheme.colorScheme.error, fontSize = 14.sp)
                    Icon(painterResource(R.drawable.ic_dispute), "Dispute Icon", tint = MaterialTheme.colorScheme.error)
                }
            }

            // Share is offered only for type 2 and runs the caller's onShare; this card does not
            // build the shared content itself.
            if (data.type == 2) {
                IconButton(
                    onClick = onShare,
                    modifier = Modifier.padding(start = 16.dp).background(
                        MaterialTheme.colorScheme.primary.copy(0.1f), CircleShape
                    )
                ) {
                    Icon(painterResource(R.drawable.ic_share), "Share", tint = MaterialTheme.colorScheme.primary)
                }
            }
        }
    }
}
