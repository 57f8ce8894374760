/*
 * Shows the ledger rows held by LedgerViewModel and lets the user reload them or narrow them down.
 * The screen collects dataListState and draws a loader, an error with Retry, or a searchable list,
 * depending on the state. Both Retry and the filter sheet call getLedgerReport. That method stores
 * a request as filterRequest when its isRecent is false, then launches the repository load, which
 * writes the new UiState back into the flow and recomposes this screen. Search runs only on the
 * rows already loaded and never calls the view model.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.ledger

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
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
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.FilterIcon
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.LedgerItem
import com.evrerex.mmultipay.ui.theme.colorGreen
import kotlinx.coroutines.launch

/**
 * The ledger: one card per wallet entry, with the opening balance, the amount debited or credited
 * and the closing balance. The search box narrows the loaded rows; the filter sheet reloads them
 * for other dates, a wallet or a transaction id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LedgerReportScreen(
    mainNavController: NavHostController,
    model: LedgerViewModel = hiltViewModel(),
) {
    // show() on the sheet state is a suspend function, so the filter button's onClick needs this
    // scope to launch it.
    val scope = rememberCoroutineScope()
    // Hoisted here so the filter button, which opens the sheet, and FilterBottomSheet share one
    // state object.
    val filterBottomSheetState = rememberModalBottomSheetState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Ledger Report") },
                navigationIcon = { BackButton(mainNavController) },
                actions = {
                    IconButton(onClick = { scope.launch { filterBottomSheetState.show() } }) {
                        FilterIcon()
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
                ),
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
        ) {
            // The search text outlives reloads, so it is applied again to the next result.
            val searchText = remember { mutableStateOf(TextFieldValue("")) }
            // Collection pauses while the screen is below STARTED; because a StateFlow keeps its
            // latest value, the current state is there again on resume.
            val dataListState by model.dataListState.collectAsStateWithLifecycle()
            // Binding to a local val lets the Error and Success branches smart-cast state, which
            // the delegated property would not allow.
            when (val state = dataListState) {
                is UiState.Error -> {
                    // Retry repeats the filter last applied.
                    ErrorTextView(
                        message = state.getErrorOrNull(),
                        modifier = Modifier.align(Alignment.Center),
                        onRetry = { model.getLedgerReport(model.filterRequest) },
                    )
                }

                // While loading, the list and its search field leave composition, but searchText
                // is remembered above this when, so the typed query survives.
                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                is UiState.Success -> {
                    // Reading the text here makes each keystroke recompose this branch and change
                    // the key of the remember below.
                    val text = searchText.value.text
                    // Rows whose JSON form holds the search text, ignoring case.
                    val list = remember(text, state) {
                        // Filtering reruns only when the query or the loaded state changes. Null
                        // data gives an empty list, so only the search header is drawn. An empty
                        // query matches every row, because contains("") is always true.
                        state.getDataOrNull()?.filter {
                            // The whole serialized row is searched, keys included, so a query that
                            // appears in a field's JSON name matches every row where that field is
                            // written. Numbers match as Gson writes them, for example 100.0.
                            Gson().toJson(it).lowercase().contains(text.trim().lowercase())
                        } ?: emptyList()
                    }
                    // Cards also carry 8dp of bottom padding, so visible gaps come from both this
                    // spacing and that padding.
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The search field is the list's first item and stays pinned while the
                        // cards scroll under it.
                        stickyHeader {
                            SearchView(searchText, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
                        }
                        // No key is given, so items are tracked by position; a narrower search
                        // reuses slots from the top down.
                        items(list) { LedgerCard(it) }
                    }
                }

                // None is the flow's initial value, before the repository has reported anything;
                // only the filter sheet is composed then.
                UiState.None -> {}
            }
            // The sheet stays reachable in every state, including Error.
            FilterBottomSheet(
                req = model.filterRequest,
                state = filterBottomSheetState,
                onFilter = model::getLedgerReport,
            )
        }
    }
}

/**
 * Lays out one entry in three equal columns, opening, movement and closing, over the non-blank
 * details. Amounts print as the raw Double, so 1500.0 shows as ₹ 1500.0.
 */
@Composable
private fun LedgerCard(item: LedgerItem) {
    // A positive debit marks the entry as a debit; otherwise it is shown as a credit.
    val isDebit = item.debit > 0.0
    // The two padding calls add up to 16dp on each side and 8dp below each card.
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
    ) {
        // Header and value rows both give each of their three texts weight 1f, so each heading
        // sits over its value: start, centre, end.
        Row(modifier = Modifier.padding(horizontal = 16.dp).padding(top = 8.dp)) {
            Text("Opening", Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            Text(
                if (isDebit) "Debited" else "Credited",
                Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall,
            )
            Text("Closing", Modifier.weight(1f), textAlign = TextAlign.End, style = MaterialTheme.typography.titleSmall)
        }
        Row(modifier = Modifier.padding(horizontal = 16.dp)) {
            // lastAmount is the figure shown under the Opening heading.
            Text(
                "₹ ${item.lastAmount}",
                Modifier.weight(1f),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
            // With debit 0.0 and credit 250.0, isDebit is false, so this shows ₹ 250.0 in green
            // under Credited. With debit 100.0 it shows ₹ 100.0 in the error colour, and credit is
            // not shown.
            Text(
                "₹ ${if (isDebit) item.debit else item.credit}",
                Modifier.weight(1f),
                color = if (isDebit) MaterialTheme.colorScheme.error else colorGreen,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // curentBalance is the figure shown under the Closing heading.
            Text(
                "₹ ${item.curentBalance}",
                Modifier.weight(1f),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The divider's background matches the card's container colour, so its label sits on the
        // card without a visible band.
        TextDivider(
            text = "Transaction Details",
            modifier = Modifier.padding(vertical = 8.dp),
            backColor = MaterialTheme.colorScheme.surfaceContainer,
            textColor = MaterialTheme.colorScheme.primary,
        )
        // Blank values are left out rather than shown as empty rows.
        if (!item.tid.isNullOrBlank())
            // isNullOrBlank lets the compiler treat tid as non-null String here.
            KeyValue(key = "Trx ID", value = item.tid, modifier = Modifier.padding(horizontal = 16.dp))
        if (!item.description.isNullOrBlank())
            KeyValue(key = "Description", value = item.description, modifier = Modifier.padding(horizontal = 16.dp), maxLines = 5)
        if (!item.remark.isNullOrBlank())
            KeyValue(key = "Remarks", value = item.remark, modifier = Modifier.padding(horizontal = 16.dp), maxLines = 5)
        // Date is always shown, even when the value is blank; a null entryDate gives an empty
        // value. The bottom padding closes off the card.
        KeyValue(
            key = "Date",
            value = item.entryDate.orEmpty(),
            modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
            valueStyle = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.primary),
        )
    }
}
