/*
 * Shows a fund debit/credit report. The screen collects the view model's dataListState and draws
 * one of three things depending on which UiState arrives: a loader, an error with a retry, or a
 * searchable list of report cards. The filter icon in the top bar opens a modal bottom sheet, and
 * submitting it calls getFundDCReport; the error view's retry calls the same method with the
 * stored filterRequest. Search filtering runs only on the client, over the list already held in
 * the Success state, so typing never sends a new request. ReportCard draws each item, choosing
 * credit or debit styling from serviceTypeID and hiding detail rows whose values are absent.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.fundDebitCredit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.FundDCItem
import com.evrerex.mmultipay.ui.theme.colorGreen

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FundDebitCreditReportScreen(
    mainNavController: NavHostController,
    viewModel: FundDebitCreditViewModel = hiltViewModel()
) {
    // This scope exists only to run the bottom sheet's suspending show() from a click handler,
    // which is not itself a coroutine.
    val scope = rememberCoroutineScope()
    // One sheet state is shared by the app bar button, which opens the sheet, and
    // FilterBottomSheet, which displays it, so both must receive this same instance.
    val filterBottomSheetState = rememberModalBottomSheetState()

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(text = "Debit Credit Report") },
            navigationIcon = { BackButton(mainNavController) },
            actions = {
                IconButton(onClick = {
                    scope.launch {
                        filterBottomSheetState.show()
                    }
                }) {
                    Icon(imageVector = Icons.Default.FilterList, contentDescription = "")
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
                navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                titleContentColor = MaterialTheme.colorScheme.onPrimary,
                actionIconContentColor = MaterialTheme.colorScheme.onPrimary
            )
        )
    }) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The query is held above the when so it survives switches between Loading, Error and
            // Success. Plain remember keeps it across recompositions but not across activity
            // recreation.
            val searchState = remember { mutableStateOf(TextFieldValue("")) }
            val state = model@ viewModel.dataListState.collectAsStateWithLifecycle()

            when (val stateVal = state.value) {
                is UiState.Loading -> {
                    Loader(modifier = Modifier.fillMaxSize())
                }

                is UiState.Error -> {
                    ErrorTextView(
                        message = stateVal.errorOrNull,
                        modifier = Modifier.align(Alignment.Center)
                    ) { viewModel.getFundDCReport(viewModel.filterRequest) }
                }

                is UiState.Success -> {
                    // Reading the text here makes this branch recompose on every keystroke, which
                    // reruns the filter below.
                    val search = searchState.value.text
                    // Matches the search text against each item's JSON form
                    val filteredList = remember(
                        search, stateVal
                    ) {
                        // Each item is serialised to JSON and lowercased, then checked for the
                        // trimmed, lowercased query. Field names can match as well as values: a
                        // query of " Cred " becomes "cred", and any query found in a key matches
                        // every item that serialises that key. An empty or blank query matches
                        // every item, because every string contains "". A new Gson is built for
                        // each item on each run.
                        state.value.dataOrNull?.filter {
                            Gson().toJson(it).lowercase().contains(search.trim().lowercase())
                        }?.toList()
                    }.orEmpty()

                    // When Success carries no data, only the bottom sheet is drawn, without even
                    // the search field.
                    state.value.dataOrNull?.let {
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // The search field stays pinned at the top while the cards scroll
                            // beneath it.
                            stickyHeader {
                                SearchView(searchState, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
                            }
                            // Items are indexed in the filtered list rather than the raw data, so
                            // the count and the items come from the same snapshot.
                            items(filteredList.size) {
                                ReportCard(data = filteredList[it])
                            }
                        }
                    }
                }

                is UiState.None -> {}
            }

            // The sheet is composed outside the when so the filter can be reached in every state,
            // including while loading or after an error.
            FilterBottomSheet(
                req = viewModel.filterRequest,
                state = filterBottomSheetState,
                "Mobile Number",
                onFilter = viewModel::getFundDCReport
            )
        }
    }
}

/**
 * Draws one report entry: a two-column header row and amount row, a divider, and then detail rows
 * that appear only when their value is present.
 */
@Composable
private fun ReportCard(data: FundDCItem) {
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Only serviceTypeID 4 is labelled Credited; every other value, including 0, is
            // labelled Debited.
            Text(
                modifier = Modifier.weight(1F),
                text = if (data.serviceTypeID == 4) "Credited" else "Debited",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                modifier = Modifier.weight(1F),
                text = "Closing",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall,
            )
        }

        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The amount is green for credits and the theme's error colour for debits, using the
            // same serviceTypeID test as the label above.
            Text(
                modifier = Modifier.weight(1f),
                text = "₹ ${data.amount}",
                textAlign = TextAlign.Center,
                color = if (data.serviceTypeID == 4) colorGreen else MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
            // This is the closing balance after the entry, always shown in the primary colour
            // beside the amount.
            Text(
                modifier = Modifier.weight(1f),
                text = "₹ ${data.currentAmount}",
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
                )
        }

        TextDivider(
            text = "Transaction Details",
            modifier = Modifier.padding(vertical = 8.dp),
            backgroundColor = MaterialTheme.colorScheme.surfaceContainer,
            textColor = MaterialTheme.colorScheme.primary
        )

        // Each optional row is skipped when its value is null or blank, so the orEmpty call inside
        // only satisfies the String parameter type.
        if (!data.transactionID.isNullOrBlank())
            KeyValue(
                key = "Trx ID",
                value = data.transactionID.orEmpty(),
                modifier = Modifier.padding(horizontal = 16.dp)
            )

        // Wallet type appears only for a positive walletID; a zero or negative ID hides the row.
        if (data.walletID > 0)
            KeyValue(
                key = "Wallet Type",
                value = data.getWalletType(),
                modifier = Modifier.padding(horizontal = 16.dp)
            )

        if (!data.remark.isNullOrBlank())
            KeyValue(
                key = "Remarks",
                value = data.remark.orEmpty(),
                modifier = Modifier.padding(horizontal = 16.dp)
            )

        if (!data.description.isNullOrBlank())
            KeyValue(
                key = "Description",
                value = data.description.orEmpty(),
                modifier = Modifier.padding(horizontal = 16.dp),
                maxLines = 5
            )

        // The extra top padding separates this row from the five-line description above it.
        if (!data.otherUser.isNullOrBlank())
            KeyValue(
                key = "Received By",
                value = data.otherUser.orEmpty(),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp),
                maxLines = 5
            )

        // The date row is always drawn; if entryDate is null its value is empty. Its bottom
        // padding closes off the card.
        KeyValue(
            key = "Date",
            value = data.entryDate.orEmpty(),
            style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.primary),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            maxLines = 5
        )
    }
}
