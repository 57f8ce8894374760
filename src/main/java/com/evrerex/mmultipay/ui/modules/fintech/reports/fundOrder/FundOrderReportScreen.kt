/*
 * Shows the fund order report as a screen that follows the view model's list state: a loader while
 * loading, an error with a retry, or a searchable list of cards once data arrives. The filter icon
 * in the top bar and the filter sheet in the body share one sheet state, so the icon can open the
 * sheet. The sheet edits model.filterRequest and hands the result to model.applyFilter. The error
 * retry reloads with that same filterRequest, so a retry keeps the current filter. Search only
 * narrows the loaded list on the device, while the filter goes through the view model.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundOrder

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FilterAlt
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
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
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.FundOrderItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The coroutine scope and sheet state are created here, above the Scaffold, because the top bar
 * action and the sheet in the body both need the same sheet state.
 */
@ExperimentalMaterial3Api
@Composable
fun FundOrderReportScreen(
    mainNavController: NavHostController,
    model: FundOrderViewModel = hiltViewModel(),
) {
    // A scope is needed because expand() suspends and cannot be called directly from an onClick
    // lambda. The scope is tied to this composition.
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded set to false, the sheet may also rest half open instead of only
    // fully open or hidden.
    val filterBottomSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = false)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { FundOrderReportTitle() },
                navigationIcon = { FundOrderReportNavigationIcon(mainNavController) },
                actions = { FundOrderReportActions(scope, filterBottomSheetState) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                ),
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The search text is kept with plain remember inside the Box content. It survives
            // recomposition but is not saved if the activity is recreated. It starts empty, which
            // leaves the list unfiltered.
            val searchText = remember { mutableStateOf(TextFieldValue("")) }
            // collectAsStateWithLifecycle only collects while the screen's lifecycle is at least
            // started. A state emitted while stopped shows up when the screen resumes.
            val uiState by model.dataListState.collectAsStateWithLifecycle()
            when (uiState) {
                is UiState.Error -> ErrorTextView(uiState.getErrorOrNull(),
                    modifier = Modifier.align(Alignment.Center)) { model.getFundOrderReport(model.filterRequest) }
                // The loader fills the whole Box, replacing the list.
                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                // None draws nothing, but the filter sheet below is still composed, so filtering
                // works before any load.
                UiState.None -> {}
                is UiState.Success -> {
                    // Items whose JSON form contains the search text, ignoring case
                    val items = remember(searchText.value.text, uiState) {
                        // Matching runs on each item's whole JSON, so field names and values both
                        // match: searching "bank" matches every item that serializes a bank field.
                        // The query is trimmed and lowercased, so "  UPI " and "upi" give the same
                        // result.
                        uiState.getDataOrNull()?.filter { Gson().toJson(it).lowercase().contains(searchText.value.text.trim().lowercase()) }?.toList()
                    }.orEmpty()
                    // A null data list draws nothing at all, not even the search header. An empty
                    // list still shows the header with no cards under it.
                    if (uiState.getDataOrNull() != null)
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // stickyHeader keeps the search field pinned at the top while the
                            // cards scroll under it.
                            stickyHeader { FundOrderSearchHeader(searchText) }
                            // Cards are produced by index from the filtered list. For example,
                            // with 5 loaded items and 2 matches, items.size is 2 and only those
                            // two cards are built.
                            items(items.size) { idx -> ReportCard(items[idx]) }
                        }
                }
            }
            // The sheet is declared after the list inside the Box, so it draws above it. Each
            // label maps to the status code the sheet sends back: 0 for All, and 1 to 3 for
            // Requested, Accepted and Rejected.
            FilterBottomSheet(model.filterRequest,
                filterBottomSheetState,
                statusItems = listOf("All" to 0,
                    "Requested" to 1,
                    "Accepted" to 2,
                    "Rejected" to 3),
                onFilter = model::applyFilter)
        }
    }
}

/**
 * Each keystroke writes the new value into the shared state. That changes the remember key used
 * for the item list, so the list is filtered again.
 */
@Composable
private fun FundOrderSearchHeader(searchText: MutableState<TextFieldValue>) {
    SearchView(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 8.dp),
        text = searchText.value) {
        searchText.value = it
    }
}

@Composable
private fun FundOrderReportTitle() {
    // The title is fixed text and does not change with the chosen filter.
    Text("All Fund Order Report")
}

/**
 * Tapping the arrow calls navigateUp on the main controller, which leaves this screen for
 * whichever destination is below it.
 */
@ExperimentalMaterial3Api
@Composable
private fun FundOrderReportNavigationIcon(mainNavController: NavHostController) {
    Icon(painter = rememberVectorPainter(image = Icons.AutoMirrored.Filled.ArrowBack),
        contentDescription = "",
        modifier = Modifier.clickable { mainNavController.navigateUp() })
}

/**
 * The filter button only opens the sheet. Applying or closing it is handled inside
 * FilterBottomSheet.
 */
@ExperimentalMaterial3Api
@Composable
private fun FundOrderReportActions(scope: CoroutineScope, filterBottomSheetState: SheetState) {
    IconButton(onClick = {
        scope.launch { filterBottomSheetState.expand() }
    }) {
        // The end padding sits inside the button and moves the icon away from the bar's right
        // edge.
        Icon(painter = rememberVectorPainter(Icons.Default.FilterAlt),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 16.dp))
    }
}

/**
 * ReportCard has internal visibility, so other code in the module can draw a single fund order the
 * same way. It has two labelled sections. Optional text fields are shown only when they hold
 * visible text. A summary row with amount and status follows, then two rows of date labels and
 * dates.
 */
@Composable
internal fun ReportCard(
    item: FundOrderItem,
) {
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer,
        ),
    ) {
        TextDivider(
            text = "Bank Details",
            modifier = Modifier
                .padding(8.dp)
                .padding(top = 8.dp),
            MaterialTheme.colorScheme.surfaceContainer,
            textColor = MaterialTheme.colorScheme.primary
        )

        // isNullOrBlank hides the row for null, an empty string or whitespace only. The orEmpty
        // after the check only turns the nullable type into a String.
        if (!item.bank.isNullOrBlank())
            KeyValue("Bank Name", item.bank.orEmpty(), modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        if (!item.branch.isNullOrBlank())
            KeyValue("Branch Name", item.branch.orEmpty(), modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        if (!item.accountNo.isNullOrBlank())
            KeyValue("Account No", item.accountNo.orEmpty(), modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        if (!item.accountHolder.isNullOrBlank())
            KeyValue("Holder Name", item.accountHolder.orEmpty(), modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        TextDivider(
            text = "Transaction Details",
            modifier = Modifier.padding(8.dp),
            MaterialTheme.colorScheme.surfaceContainer,
            textColor = MaterialTheme.colorScheme.primary
        )

        // The transaction id is the one detail row shown without any check, and it is printed with
        // toString.
        KeyValue("Trx Id", item.transactionId.toString(), modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        if (!item.tMode.isNullOrBlank())
            KeyValue("Trx Mode", item.tMode.orEmpty(), modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        if (!item.chequeNo.isNullOrBlank())
            KeyValue("Cheque No", item.chequeNo.orEmpty(), modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        if (!item.cardNumber.isNullOrBlank())
            KeyValue("Card No", item.cardNumber.orEmpty(), modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        if (!item.upiid.isNullOrBlank())
            KeyValue("UPI ID", item.upiid.orEmpty(), modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        if (!item.mobileNo.isNullOrBlank())
            KeyValue("Mobile No", item.mobileNo.orEmpty(), modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        if (!item.description.isNullOrBlank())
            // Description and remarks may wrap to five lines, while the other rows keep KeyValue's
            // default line limit.
            KeyValue("Description", item.description.orEmpty(), maxLines = 5, modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        if (!item.remark.isNullOrBlank())
            KeyValue("Remarks", item.remark.orEmpty(), maxLines = 5, modifier = Modifier.padding(horizontal = 16.dp), weight = 0.3f)

        // The summary row puts the amount on the left. The weighted Spacer then pushes the status
        // icon and status text to the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(text = "Amount", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
                // The amount is printed with its own string form after the rupee sign, with no
                // rounding or grouping.
                Text(text = "₹ ${item.amount}", style = MaterialTheme.typography.titleMedium)
            }

            Spacer(modifier = Modifier.weight(1f))

            // Both the icon and the status text get their colour from the same statusColor call
            // with the same two theme colours, so they always match.
            Icon(painter = painterResource(item.statusIcon()),
                contentDescription = "",
                tint = item.statusColor(MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.colorScheme.error),
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(22.dp))

            Text(text = item.status.orEmpty(),
                color = item.statusColor(MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.colorScheme.error),
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold)
        }

        // The left label is always "Request Date". The right label depends on statusCode.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = "Request Date", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Medium)
            // statusCode 1 gives "Request Date" and 2 gives "Accepted Date". Any other value,
            // including 3 or 0, gives "Rejected Date".
            Text(text = when(item.statusCode) { 1 -> "Request Date"; 2 -> "Accepted Date"; else -> "Rejected Date" },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.End,
                fontWeight = FontWeight.Medium)
        }
        // The values row mirrors the label row above with the same padding and SpaceBetween
        // layout, so each date sits under its label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
            ,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // A null entryDate or approveDate shows as an empty string rather than the word null.
            Text(text = item.entryDate.orEmpty(), style = MaterialTheme.typography.bodySmall)
            Text(
                text = item.approveDate.orEmpty(),
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.End
            )
        }
    }
}
