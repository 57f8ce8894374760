/*
 * Shows the recharge and bill report screen and a card composable that lays out one
 * RechargeReportItem. The screen collects two states from RechargeReportViewModel. The list state
 * drives an error view with retry, a loader, or a lazy list whose sticky search field filters the
 * loaded rows on the device. The refund state drives dialogs drawn over the list. A filter button
 * in the top bar opens a bottom sheet that shares the model's filterRequest and calls
 * getRechargeReport, so retry and filtering go through the same model call. RechargeReportCard
 * shows balances, operator, transaction details, status and dates, plus refund, dispute and share
 * controls that depend on the item's type.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.recharge

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import coil.compose.AsyncImage
import com.google.gson.Gson
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorDialog
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.composables.LoaderDialog
import com.evrerex.mmultipay.ui.composables.SuccessDialog
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.RechargeReportItem
import com.evrerex.mmultipay.ui.modules.profile.update.OTPDialog
import com.evrerex.mmultipay.ui.theme.colorGreen
import com.evrerex.mmultipay.util.DialogHelper
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Screen for the report list, with a top bar holding back and filter actions and a body that
 * stacks the list content, the refund dialogs and the filter sheet. The model comes from Hilt by
 * default, so a caller can pass its own instance. Both top bar icons use an empty content
 * description.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun RechargeReportScreen(
    mainNavController: NavHostController, model: RechargeReportViewModel = hiltViewModel()
) {
    // Showing the bottom sheet is a suspend call, so a scope tied to this composition is kept here
    // for the top bar's click handler.
    val scope = rememberCoroutineScope()
    // One sheet state is shared by the filter icon, which opens it, and FilterBottomSheet further
    // down, which draws it.
    val filterBottomSheetState = rememberModalBottomSheetState()

    Scaffold(
        modifier = Modifier, topBar = {
            TopAppBar(
                title = { Text(text = "Recharge/Bill Report") },
                navigationIcon = {
                    IconButton(onClick = {
                        mainNavController.navigateUp()
                    }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_back),
                            contentDescription = ""
                        )
                    }
                }, actions = {
                    Box(
                        Modifier
                            .clip(CircleShape)
                            .clickable {
                                // The click handler is not a coroutine, so show() is launched in
                                // the remembered scope.
                                scope.launch {
                                    filterBottomSheetState.show()
                                }
                            }
                            .padding(8.dp)) {
                        Icon(
                            painter = painterResource(R.drawable.ic_filter),
                            contentDescription = ""
                        )
                    }
                }, colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }) { paddingValue ->
        Box(
            Modifier
                .padding(paddingValue)
                .fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            // Collected with the lifecycle, so the flow is only read while the owner is at least
            // started.
            val refundStatusState =
                model.refundStatusState.collectAsStateWithLifecycle()
            // The search text lives only in this composition, separate from the model's
            // server-side filterRequest. It narrows only what is already loaded.
            val filterTextState = remember { mutableStateOf(TextFieldValue("")) }
            val dataListState = model.dataListState.collectAsStateWithLifecycle()

            // Exactly one branch is drawn for the list. On None nothing appears until the model
            // moves to another state.
            when (dataListState.value) {
                is UiState.Error -> {
                    ErrorTextView(
                        message = dataListState.value.errorOrNull,
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        // Retry sends the current filterRequest again, so the same filter that
                        // failed is the one retried.
                        model.getRechargeReport(model.filterRequest)
                    }
                }

                UiState.Loading -> {
                    Loader(modifier = Modifier.fillMaxSize())
                }

                UiState.None -> {}

                is UiState.Success -> {
                    // The filtered list is recomputed only when the search text or the list state
                    // changes, not on every recomposition.
                    val filteredReportList =
                        remember(filterTextState.value.text, dataListState.value) {
                            // Each item is turned into JSON text with Gson and lower-cased, so the
                            // match runs over field names as well as field values. An empty or
                            // all-space query trims to "", which every string contains, so all
                            // items stay. A null data list gives an empty list.
                            dataListState.value.dataOrNull?.filter {
                                val searchJson =
                                    Gson().toJson(it).lowercase(Locale.ROOT)
                                // Trimmed and lower-cased with Locale.ROOT, like the JSON, so case
                                // and outer spaces never affect a match. For example, " ABC "
                                // becomes "abc".
                                val searchText =
                                    filterTextState.value.text.trim().lowercase(Locale.ROOT)
                                return@filter searchJson.contains(searchText)
                            } ?: listOf()
                        }
                    // A Success state with null data draws nothing at all, not even the search
                    // field.
                    if (dataListState.value.dataOrNull != null) {
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The search field sticks to the top while rows scroll under it, so
                            // filtering stays reachable in a long list.
                            stickyHeader {
                                SearchView(filterTextState, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
                            }

                            // Rows are indexed over the filtered list, so the index given to the
                            // content lambda refers to filteredReportList, not to the full data.
                            items(filteredReportList.size) {
                                // A RechargeReportItemContent is built from the filtered list, the
                                // model and the nav controller, then invoked with the row index.
                                with(RechargeReportItemContent(filteredReportList, model, mainNavController)) { invoke(it) }
                            }
                        }
                    }
                }
            }

            // Refund dialogs are drawn after the list so they sit over it. Every dismiss path
            // calls resetRefundStatusState to return the state to None and close the dialog.
            when (refundStatusState.value) {
                is UiState.Error -> {
                    ErrorDialog(message = refundStatusState.value.errorOrNull, dismiss = {
                        model.resetRefundStatusState()
                    })
                }

                UiState.Loading -> {
                    LoaderDialog()
                }

                UiState.None -> {}

                is UiState.Success -> {
                    // Only an explicit false for isOTPRequired shows the success dialog. True, or
                    // a null flag or null data, falls through to the OTP dialog.
                    if (refundStatusState.value.dataOrNull?.isOTPRequired == false) {
                        SuccessDialog(message = refundStatusState.value.dataOrNull?.msg, dismiss = {
                            model.resetRefundStatusState()
                        })
                    } else {
                        // OTPDialog's callback value goes to addRefundRequest, together with the
                        // first item of the response's rechargeReport and false.
                        OTPDialog(
                            onDismiss = {
                                model.resetRefundStatusState()
                            }) {
                            // If rechargeReport is null or empty, no request is sent and the
                            // dialog stays open.
                            refundStatusState.value.dataOrNull?.rechargeReport?.firstOrNull()
                                ?.let { rechargeReportItem ->
                                    model.addRefundRequest(rechargeReportItem, it, false)
                                }
                        }
                    }
                }
            }

            // The sheet gets the same filterRequest the retry path uses. Applying a filter calls
            // getRechargeReport through a function reference.
            FilterBottomSheet(
                model.filterRequest,
                filterBottomSheetState,
                accountLabel = "A/c number/Recharge Number",
                onFilter = model::getRechargeReport
            )
        }
    }
}

/**
 * Card for one report item. Dispute and share actions come in as callbacks, so the card itself
 * starts no request. Nullable text fields show as empty strings, not as "null".
 */
@Composable
fun RechargeReportCard(data: RechargeReportItem, onDispute: () -> Unit, onShare: () -> Unit) {
    // Context and lifecycle owner are read here because the dispute click handler below runs
    // outside composition and needs both for DialogHelper.
    val mContext = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        )
    ) {
        // The three equal-weight columns line up the header labels with the amount row below them.
        Row(
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
        ) {
            Text(
                "Opening",
                Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                "Debited",
                Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall,
                textAlign = TextAlign.Center
            )
            Text(
                "Closing",
                Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall,
                textAlign = TextAlign.End
            )
        }
        Row(
            Modifier
                .padding(horizontal = 16.dp)
        ) {
            // A null amount still shows the currency sign followed by nothing, for example "₹ ".
            Text(
                "₹ ${data.lastBalance ?: ""}",
                Modifier.weight(1f),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                "₹ ${data.amount ?: ""}",
                Modifier.weight(1f),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
            Text(
                "₹ ${data.balance ?: ""}",
                Modifier.weight(1f),
                color = colorGreen,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.End
            )
        }
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The operator image URL is built from data.oid. If loading fails, the placeholder
            // drawable is shown in its place.
            AsyncImage(
                model = "https://operator-images.example/Image/operator/${data.oid}.png",
                contentDescription = data.operator,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                error = painterResource(R.drawable.img_placeholder)
            )
            Column(Modifier.padding(start = 8.dp)) {
                Text(
                    data.operator ?: "",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary
                )
                // account goes through toString(), so a null value would appear as the text
                // "null", unlike the other fields.
                Text(
                    data.account.toString(),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(Modifier.weight(1f))
            // A null requestedAmount shows as "₹ 0.0", not blank.
            Text(
                "₹ ${(data.requestedAmount ?: 0.0)}",
                fontWeight = FontWeight.SemiBold
            )
        }
        TextDivider(
            "Transaction Details",
            color = MaterialTheme.colorScheme.surfaceContainer
        )
        // The commission row appears only for a value above zero. Null counts as 0.0 and is
        // hidden.
        if ((data.commission ?: 0.0) > 0.0) {
            KeyValue(
                "Commission",
                "₹ ${data.commission ?: ""}",
                Modifier.padding(horizontal = 16.dp)
            )
        }
        // Trx ID and the next row are skipped when their value is null, empty or blank.
        if (!data.transactionID.isNullOrBlank()) {
            KeyValue(
                "Trx ID",
                data.transactionID ?: "",
                Modifier.padding(horizontal = 16.dp)
            )
        }
        if (!data.liveID.isNullOrBlank()) {
            KeyValue(
                if (data.type == 3) "Reason" else "Provider Ref Id",
                data.liveID ?: "",
                Modifier.padding(horizontal = 16.dp),
                maxLength = 50
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp)
        ) {
            // The spacer pushes the status icon and text to the end of the row.
            Spacer(Modifier.weight(1f))
            // The icon tint and the status text colour come from the same statusColor call with
            // the same two colours, so they always match.
            Icon(
                painter = painterResource(data.statusIcon()),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(22.dp),
                tint = data.statusColor(
                    MaterialTheme.colorScheme.secondaryContainer,
                    MaterialTheme.colorScheme.error
                )
            )
            Text(
                data.typeString ?: "",
                color = data.statusColor(
                    MaterialTheme.colorScheme.secondaryContainer,
                    MaterialTheme.colorScheme.error
                ),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp), horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                "Request Date", color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall
            )
            // The label on the right comes from dateLabel(), and sits over the modifyDate shown in
            // the next row.
            Text(
                data.dateLabel(),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.End
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                data.entryDate ?: "",
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                data.modifyDate ?: "",
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.End
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The bottom row is built from three separate when blocks on type: refund status at
            // the start, a spacer, then dispute and share at the end.
            when (data.type) {
                2, 4 -> {
                    data.refundStatus?.let {
                        // Only refundStatus 2, 3 or 4 shows the status column, coloured by value,
                        // for example 3 in green. Null or other values show nothing.
                        if (it in 2..4) {
                            Column {
                                Text("Refund Status", style = MaterialTheme.typography.titleSmall)
                                Text(
                                    data.refundStatusString ?: "",
                                    color = when (it) {
                                        2 -> MaterialTheme.colorScheme.secondaryContainer
                                        3 -> colorGreen
                                        4 -> MaterialTheme.colorScheme.error
                                        else -> MaterialTheme.colorScheme.primary
                                    }, style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                    }
                }
            }
            // The spacer keeps the dispute chip and share button at the end, even when no refund
            // status is shown on the left.
            Spacer(Modifier.weight(1f))
            when (data.type) {
                2, 4 -> {
                    data.refundStatus?.let {
                        // The dispute chip appears only for type 2 or 4 with refundStatus exactly
                        // 1, so it never appears alongside the refund status column.
                        if (it == 1) {
                            Row(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(50))
                                    .background(
                                        MaterialTheme.colorScheme.error.copy(
                                            alpha = 0.1f
                                        )
                                    )
                                    .clickable {
                                        // DialogHelper.showCustomDialog gets the context and
                                        // lifecycle owner. Its content lambda invokes
                                        // RechargeDisputeDialog, built with onDispute, with the
                                        // value the helper passes in.
                                        DialogHelper.showCustomDialog(mContext, lifecycleOwner) {
                                            RechargeDisputeDialog(
                                                onDispute
                                            )(it)
                                        }
                                    }
                                    .padding(horizontal = 16.dp, vertical = 4.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    "Dispute",
                                    Modifier.padding(vertical = 4.dp),
                                    fontSize = 14.sp,
                                    color = MaterialTheme.colorScheme.error
                                )
                                Icon(
                                    painter = painterResource(R.drawable.ic_dispute),
                                    contentDescription = "Dispute Icon",
                                    tint = MaterialTheme.colorScheme.error
                                )
                            }
                        }
                    }
                }
            }
            when (data.type) {
                // The share button appears only for type 2. Type 4 can show the dispute chip but
                // not the share button.
                2 -> {
                    IconButton(
                        onClick = onShare, modifier = Modifier
                            .padding(start = 16.dp)
                            .background(
                                color = MaterialTheme.colorScheme.primary.copy(0.1f),
                                shape = CircleShape
                            )
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_share),
                            contentDescription = "Share"
                        )
                    }
                }
            }
        }
    }
}
