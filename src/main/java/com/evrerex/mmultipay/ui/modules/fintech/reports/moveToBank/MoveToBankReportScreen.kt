/*
 * Renders the move-to-bank report by collecting the view model's list state and showing an error
 * with retry, a loader, or a searchable list of cards, one per item. The filter sheet, opened from
 * the app bar, and the retry button both call the view model's getMoveToBankReport, and its new
 * state flows back through dataListState. Searching never calls the view model: it filters the
 * already loaded list in memory. ReportCard lays out one item as bank, transaction and outlet
 * sections, dropping optional rows whose values are null or blank.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.moveToBank

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.MoveToWalletItem
import kotlinx.coroutines.launch

/**
 * The foundation opt-in is needed for stickyHeader in the list below, and the Material 3 opt-in
 * covers the top app bar and the bottom sheet state.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun MoveToBankReportScreen(
    mainNavController: NavHostController,
    model: MoveToBankViewModel = hiltViewModel()
) {
    // This scope is tied to the composition and is needed because opening the sheet is a suspend
    // call that cannot run directly inside a click lambda.
    val scope = rememberCoroutineScope()
    // bottom sheet
    val filterBottomSheet = rememberModalBottomSheetState()

    // The app bar holds back navigation, which pops this screen from the main nav stack, and the
    // filter action that opens the sheet.
    Scaffold(topBar = {
        TopAppBar(title = {
            Text(
                text = "Move To Bank Report",
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier,
            )
        }, navigationIcon = {
            IconButton(
                onClick = {
                    mainNavController.popBackStack()
                }
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_back), contentDescription = "back"
                )
            }
        }, actions = {
            IconButton(
                onClick = {
                    scope.launch { filterBottomSheet.show() }
                }
            )
            {
                // The empty contentDescription leaves the filter button without a spoken label for
                // accessibility services.
                Icon(
                    painter = painterResource(R.drawable.ic_filter),
                    contentDescription = "",
                    modifier = Modifier
                )
            }
        }, colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
            titleContentColor = MaterialTheme.colorScheme.onPrimary,
            actionIconContentColor = MaterialTheme.colorScheme.onPrimary
        )
        )
    }) { pv ->
        Box(modifier = Modifier
            .padding(pv)
            .fillMaxSize()) {

            // Collecting with lifecycle awareness stops reading the flow while the screen is below
            // the started state, and every new state recomposes the when branch below.
            val uiState by model.dataListState.collectAsStateWithLifecycle()
            // The search text is kept with remember, not rememberSaveable, so it survives
            // recomposition but resets after a configuration change or when this screen is
            // recreated.
            var state by remember { mutableStateOf(TextFieldValue("")) }

            when (uiState) {
                is UiState.Error -> {
                    ErrorTextView(
                        message = uiState.getErrorOrNull(),
                        modifier = Modifier.align(Alignment.Center),
                    ) {
                        // Retry resends model.filterRequest, the same object given to the filter
                        // sheet as req, so it repeats the request the view model currently holds
                        // rather than an unfiltered one.
                        model.getMoveToBankReport(model.filterRequest)
                    }
                }

                UiState.Loading -> {
                    // The loader fills the whole box, so no list or search field is visible while
                    // a request is in flight.
                    Loader(modifier = Modifier.fillMaxSize())
                }

                is UiState.Success<*> -> {
                    // The success payload is read as a list of report items; if it is not
                    // available, text is null and nothing is drawn for this state.
                    val text = uiState.getDataOrNull<List<MoveToWalletItem>>()
                    // Each item is serialized to JSON and matched case-insensitively against the
                    // trimmed query, so field names in the JSON match too; an empty query keeps
                    // every item.
                    val query = remember(state.text, uiState) {
                        // The filtered list is cached against both the query text and uiState, so
                        // it is rebuilt when the user types or when a fresh result arrives, and
                        // not on unrelated recompositions. If text is null the elvis fallback
                        // gives an empty list.
                        text?.filter {
                            Gson().toJson(it).lowercase().contains(state.text.trim().lowercase())
                        }
                    } ?: listOf()

                    if (text != null) {
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The search field is a sticky header, so it stays pinned at the top
                            // while cards scroll beneath it.
                            stickyHeader {
                                SearchView(state = state,
                                    onValueChange = { state = it })
                            }

                            // Items are addressed only by index with no stable keys, so when the
                            // filter narrows the list, cards are matched to items by position. For
                            // example, typing a query that keeps items 3 and 7 shows them at
                            // indexes 0 and 1.
                            items(query.size) {
                                ReportCard(walletItem = query[it])
                            }
                        }
                    }
                }

                // In the none state nothing is drawn in the box apart from the filter sheet.
                UiState.None -> {

                }
            }

            // The sheet is composed after the when block, so it exists in every state and
            // filtering still works while an error or loader is shown. The status pairs use 0
            // through 3, with "All" as 0. The transfer modes carry the numeric codes listed, and
            // the chosen filter is passed straight to getMoveToBankReport.
            FilterBottomSheet(
                req = model.filterRequest,
                state = filterBottomSheet,
                statusItems = listOf(
                    "All" to 0,
                    "Requested" to 1,
                    "Accepted" to 2,
                    "Rejected" to 3,
                ),
                transferItems = listOf(
                    "IMPS" to 325,
                    "NEFT" to 771,
                    "RTGS" to 772,
                ),
                onFilter = model::getMoveToBankReport
            )
        }
    }
}

@Composable
internal fun ReportCard(walletItem: MoveToWalletItem) {
    // Each card gets horizontal margin from the screen edges, and its bottom padding adds to the
    // list's 8 dp spacing between items.
    Card(modifier = Modifier
        .padding(horizontal = 16.dp)
        .padding(bottom = 8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        ),
        ) {
        TextDivider(
            "Bank Details",
            modifier = Modifier
                .padding(8.dp)
                .padding(top = 8.dp),
            MaterialTheme.colorScheme.surfaceContainer,
            textColor = MaterialTheme.colorScheme.primary,
        )

        // Each optional text field is shown only when it is both non-null and not blank. For
        // example, an IFSC of "  " hides that row entirely rather than showing an empty value.
        walletItem.bankName?.takeIf { it.isNotBlank() }?.let {
            KeyValue(
                "Bank Name",
                walletItem.bankName ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                keyWeight = 0.3f
            )
        }
        walletItem.accountNumber?.takeIf { it.isNotBlank() }?.let {
            KeyValue(
                "Account No",
                walletItem.accountNumber ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                keyWeight = 0.3f
            )
        }
        walletItem.ifsc?.takeIf { it.isNotBlank() }?.let {
            KeyValue(
                "IFSC Code",
                walletItem.ifsc ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                keyWeight = 0.3f
            )
        }
        walletItem.accountHolder?.takeIf { it.isNotBlank() }?.let {
            KeyValue(
                "Holder Name",
                walletItem.accountHolder ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                keyWeight = 0.3f
            )
        }

        TextDivider(
            "Transaction Details",
            modifier = Modifier.padding(8.dp),
            MaterialTheme.colorScheme.surfaceContainer,
            textColor = MaterialTheme.colorScheme.primary
        )

        // The transaction id row is always shown, unlike the optional rows, and uses the value's
        // string form as is.
        KeyValue(
            "Trx Id",
            walletItem.transactionId.toString(),
            modifier = Modifier.padding(horizontal = 16.dp),
            keyWeight = 0.3f
        )

        walletItem.bankRRN?.takeIf { it.isNotBlank() }?.let {
            KeyValue(
                "Bank RRN",
                walletItem.bankRRN ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                keyWeight = 0.3f
            )
        }

        walletItem.transMode?.takeIf { it.isNotBlank() }?.let {
            KeyValue(
                "Trx Mode",
                walletItem.transMode ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                keyWeight = 0.3f
            )
        }

        // Charges appear only when strictly greater than zero, so a zero charge or a negative
        // charge hides the row.
        if (walletItem.charge > 0)
            KeyValue(
                "Charges",
                walletItem.charge.toString(),
                modifier = Modifier.padding(horizontal = 16.dp),
                keyWeight = 0.3f
            )

        // Remarks are the only row allowed up to five lines; the other rows take KeyValue's
        // default line limit.
        walletItem.remark?.takeIf { it.isNotBlank() }?.let {
            KeyValue(
                "Remarks",
                walletItem.remark ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                maxLines = 5,
                keyWeight = 0.3f
            )
        }

        // The amount sits at the start of this row, and the weighted spacer pushes the status icon
        // and label to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "Amount",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleSmall
                )
                // The amount is appended to the rupee prefix through plain string concatenation,
                // with no number formatting applied.
                Text(
                    "₹ " + walletItem.amount,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Spacer(modifier = Modifier.weight(1f))

            // The icon and the status text below pass the same two theme colors to statusColor, so
            // they always share one tint.
            Icon(
                painter = painterResource(walletItem.statusIcon()),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(22.dp),
                tint = walletItem.statusColor(
                    MaterialTheme.colorScheme.secondaryContainer,
                    MaterialTheme.colorScheme.error,
                )
            )

            // Only statuses 1 and 2 have their own label, so every other value, including 0 or 3
            // from the filter list, is shown as "Rejected".
            val status = when (walletItem.status) {
                1 -> "Requested"
                2 -> "Success"
                else -> "Rejected"
            }
            Text(
                status, color = walletItem.statusColor(
                    MaterialTheme.colorScheme.secondaryContainer,
                    MaterialTheme.colorScheme.error,
                ), fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )

        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            Text(
                "Request Date",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )

            // The right-hand label follows the status, while the left-hand label is always
            // "Request Date". With status 1, both labels read "Request Date", and the right column
            // still shows approvalDate.
            val approvalDate = when (walletItem.status) {
                1 -> "Request Date"
                2 -> "Approved Date"
                else -> "Rejected Date"

            }
            Text(
                approvalDate,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The row below the labels pairs entryDate on the left with approvalDate on the right.
            // A null value prints as empty, so its column stays blank.
            Text(
                walletItem.entryDate ?: "",
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                walletItem.approvalDate ?: "",
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodySmall
            )
        }

        TextDivider(
            "Outlet Details",
            modifier = Modifier.padding(8.dp),
            MaterialTheme.colorScheme.surfaceContainer,
            textColor = MaterialTheme.colorScheme.primary
        )

        // The outlet rows are always shown, with a null name or number printed as an empty value.
        KeyValue(
            "Outlet Name",
            walletItem.userName ?: "",
            modifier = Modifier.padding(horizontal = 16.dp),
            keyWeight = 0.3f
        )

        // The extra bottom padding on this last row supplies the card's bottom inset.
        KeyValue(
            "Outlet No",
            walletItem.mobile ?: "",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            keyWeight = 0.3f
        )
    }
}
