/*
 * Shows a list of complaint and refund records from ComplaintViewModel, with a search box and a
 * filter sheet. The screen collects the view model's dataListState and draws one branch per
 * UiState. On success it shows a LazyColumn with a pinned search field and one ReportCard per
 * record that matches the search. The filter sheet and the error retry both call getRefundLog; the
 * retry reuses the view model's current filterRequest. Searching happens on the device by
 * serializing each record to JSON and checking for a substring.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.complaint

import android.util.Log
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterAlt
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.gson.Gson
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SearchField
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.RefundLog
import com.evrerex.mmultipay.ui.theme.colorGreen
import kotlinx.coroutines.launch

/**
 * The opt-in is required because TopAppBar and rememberModalBottomSheetState are experimental
 * Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComplaintReportScreen(
    mainNavController: NavHostController, model: ComplaintViewModel = hiltViewModel()
) {
    // The scope is tied to this composition and is needed because showing the sheet is a suspend
    // call made from a plain click lambda.
    val scope = rememberCoroutineScope()
    // This one sheet state is shared: the top bar's filter button opens it, and FilterBottomSheet
    // below draws from it.
    val filterBottomSheetState = rememberModalBottomSheetState()

    Scaffold(topBar = {
        TopAppBar(title = {
            Text(
                "Complaint Report", maxLines = 1, overflow = TextOverflow.Ellipsis
            )
        }, navigationIcon = {
            IconButton(onClick = { mainNavController.navigateUp() }) {
                Icon(
                    painter = painterResource(R.drawable.baseline_arrow_back_24),
                    contentDescription = ""
                )
            }
        }, actions = {
            IconButton(onClick = {
                Log.v("PostpaidTrxScreen", "Filter button clicked")
                scope.launch {
                    // show() suspends while the sheet animates, so it runs in a coroutine from the
                    // remembered scope, not inside onClick directly.
                    filterBottomSheetState.show()
                }
            }) {
                Icon(
                    Icons.Outlined.FilterAlt,
                    contentDescription = "filter button"
                )
            }
        }, colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
            titleContentColor = MaterialTheme.colorScheme.onPrimary,
            actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
        )
        )
    }) {
        Box(
            modifier = Modifier
                .padding(it)
                .fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            // The query is kept with remember rather than rememberSaveable, so it survives
            // recomposition but resets on configuration change.
            var querySearch by remember {
                mutableStateOf(TextFieldValue(""))
            }
            // Collection runs only while the lifecycle is at least STARTED, so updates that arrive
            // in the background are not drawn until the screen is visible.
            val dataList by model.dataListState.collectAsStateWithLifecycle()

            // Binding the delegated value to a local lets the branches smart-cast it to Error or
            // Success.
            when (val state = dataList) {
                is UiState.Error -> {

                    // The retry passes model.filterRequest, so a reload keeps whatever filter the
                    // user last applied.
                    ErrorTextView(getErrorOrNull(state), Modifier.align(Alignment.Center)) {
                        model.getRefundLog(req = model.filterRequest)
                    }
                }

                // The loader takes the whole Box, in place of the list and search field.
                UiState.Loading -> {
                    Loader(modifier = Modifier.fillMaxSize())
                }

                // Nothing is drawn for None, but the filter sheet below is still composed.
                UiState.None -> {}
                is UiState.Success -> {
                    // The filter is recomputed only when the query text or the state changes. Each
                    // record is turned into lowercase JSON and checked for the trimmed, lowercased
                    // query. For example, " Jio " becomes "jio" and matches a record whose JSON
                    // contains "JIO". An empty query matches every record, because every string
                    // contains "".
                    val filteredList = remember(querySearch.text, state) {
                        getDataOrNull(dataList)?.filter {
                            Gson().toJson(it).lowercase()
                                .contains(querySearch.text.trim().lowercase())
                        }
                    }
                    // If getDataOrNull returns null, the list falls back to empty and no cards are
                    // drawn.
                    val data = filteredList ?: listOf()
                    // The column, including the search field, is drawn only when the state holds
                    // data, so a null payload leaves the area blank.
                    getDataOrNull(state)?.let {
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // The sticky header keeps the search field pinned at the top while the
                            // cards scroll beneath it.
                            stickyHeader {
                                Row(Modifier.fillMaxWidth()) {
                                    SearchField(
                                        title = "",
                                        value = querySearch,
                                        onValueChange = { value ->
                                            querySearch = value
                                        },
                                        hint = "Search",
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 16.dp),

                                        shape = RoundedCornerShape(50),

                                        )
                                }
                            }

                            // The filtered list is used here, not the full payload, so only
                            // matching records get a card.
                            items(data) { report ->
                                ReportCard(data = report)
                            }
                        }
                    }
                }
            }
            // The sheet sits outside the when, so filtering is possible in every state, including
            // after an error. Each status item pairs a label with the code the sheet uses for that
            // choice. The sheet hands its result straight to getRefundLog, the same call the error
            // retry makes.
            FilterBottomSheet(
                model.filterRequest,
                filterBottomSheetState,
                statusLabel = "Refund Status",
                statusItems = listOf("All" to 0, "UNDER REVIEW" to 2, "REFUNDED" to 3, "REJECTED" to 4),
                onFilter = model::getRefundLog
            )
        }
    }
}

/**
 * Lays out one RefundLog as a card. The header row holds an operator logo looked up by oid, the
 * operator name and account number, and the requested amount. Below it come the optional
 * transaction fields, the dispute and process dates, and colour-coded transaction and complaint
 * statuses.
 */
@Composable
internal fun ReportCard(data: RefundLog) {
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The logo URL is built from oid, and the placeholder drawable is shown until the
            // image loads.
            AsyncImage(model = "https://assets.example/Image/operator/${data.oid}.png",
                contentDescription = data.operator,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                placeholder = painterResource(R.drawable.img_placeholder)
            )
            Column(Modifier.padding(start = 8.dp)) {
                // A null operator is shown as empty text, so the row keeps its height.
                Text(
                    text = data.operator ?: "",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary
                )
                Text(text = data.accountNo.toString(), style = MaterialTheme.typography.bodyMedium)
            }
            // The weighted spacer takes all spare width, which pushes the amount to the card's
            // right edge.
            Spacer(Modifier.weight(1f))
            // The amount is shown as it is, with no number formatting, after the rupee sign.
            Text(text = "₹ ${data.requestedAmount}", fontWeight = FontWeight.SemiBold)
        }
        TextDivider(
            text = "Transaction Details",
            color = MaterialTheme.colorScheme.surfaceContainer
        )
        // Each of these three rows is left out when its value is null or blank. The elvis operator
        // only gives KeyValue a non-null String.
        if (!data.transactionID.isNullOrBlank()) KeyValue(
            key = "Trx ID",
            value = data.transactionID ?: "",
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        if (!data.liveID.isNullOrBlank()) KeyValue(
            key = "Ref No",
            value = data.liveID ?: "",
            modifier = Modifier.padding(horizontal = 16.dp),
            maxLines = 1
        )
        if (!data.entryDate.isNullOrBlank()) KeyValue(
            key = "Trx Date",
            value = data.entryDate ?: "",
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        // The labels row and the values row below both use SpaceBetween, so each date sits under
        // its label on the same side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Dispute Date",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "Process Date",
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
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // A missing date is drawn as empty text rather than dropped, which keeps the process
            // date aligned to the right.
            Text(
                text = data.refundRequestDate ?: "",
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                text = data.refundActionDate ?: "",
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.End
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier) {
                Text(text = "Trx Status", style = MaterialTheme.typography.titleSmall)
                // The check ignores case. "Refund" gives green and "SUCCESS" gives primary; any
                // other value, null included, gives secondaryContainer.
                val statusColor = when (data.rStatus?.lowercase()) {
                    "refund" -> colorGreen
                    "success" -> MaterialTheme.colorScheme.primary
                    else -> {
                        MaterialTheme.colorScheme.secondaryContainer
                    }
                }
                Text(
                    text = data.rStatus ?: "",
                    color = statusColor,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The spacer pushes the complaint status column to the right edge, opposite the
            // transaction status.
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.End
            ) {
                Text(text = "Complaint Status", style = MaterialTheme.typography.titleSmall)
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(Modifier.weight(1f))
                    // Icon and colour are chosen by two separate whens over the same lowercased
                    // remark, so their cases must stay in step. For example, "Requested" gets the
                    // pending icon, while null or an unknown remark gets the error icon.
                    val statusIcon = when (data.refundRemark?.lowercase()) {
                        "refunded" -> R.drawable.ic_success
                        "pending", "requested" -> R.drawable.ic_pending
                        else -> R.drawable.baseline_error_24
                    }
                    // Refunded gives green and pending or requested gives secondaryContainer;
                    // everything else, null included, gets the theme's error colour.
                    val statusColor = when (data.refundRemark?.lowercase()) {
                        "refunded" -> {
                            colorGreen
                        }

                        "pending", "requested" -> {
                            MaterialTheme.colorScheme.secondaryContainer
                        }

                        else -> MaterialTheme.colorScheme.error
                    }
                    // The icon and the text below share one tint, so both show the same status
                    // colour.
                    Icon(
                        painter = painterResource(statusIcon),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .size(22.dp),
                        tint = statusColor
                    )
                    // The remark is shown as received from the record, not lowercased, and a null
                    // remark leaves only the icon.
                    Text(
                        text = data.refundRemark ?: "",
                        color = statusColor,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}
