/*
 * Renders the account statement report screen: a top bar with back and filter actions, a body that
 * switches on the view model's list state, and a filter bottom sheet. The collected dataListState
 * decides what shows: an error message with retry, a full-size loader, or a searchable lazy list
 * of report cards. Retry calls getASSumm with the request from getFilterRequest, and the sheet's
 * onFilter calls getASSumm with whatever request the sheet passes. Each card shows the opening,
 * moved and closing amounts for one AccountItem, followed by its transaction details.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.accStatement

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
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
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.AccountItem
import com.evrerex.mmultipay.ui.theme.colorGreen
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountStatementScreen(
    mainNavController: NavHostController,
    model: AccountStatementViewModel = hiltViewModel(),
) {
    // Needed because showing the sheet is a suspend call and click handlers are not suspend
    // functions.
    val scope = rememberCoroutineScope()

    //bottom sheet for filter
    val filterBottomSheetState = rememberModalBottomSheetState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { AccountStatementTitle() },
                navigationIcon = { BackButton(mainNavController) },
                actions = {
                    IconButton(
                        onClick = {
                            scope.launch {
                                // show() suspends until the sheet's animation ends, so it runs in
                                // the remembered scope rather than blocking the click.
                                filterBottomSheetState.show()
                            }
                        },
                    ) {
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
            // The query is kept with remember rather than rememberSaveable, so it persists across
            // recompositions but resets on configuration changes.
            val searchText = remember { mutableStateOf(TextFieldValue("")) }
            // Collection follows the lifecycle, so updates are not collected while the screen is
            // below the started state.
            val dataListState by model.dataListState.collectAsStateWithLifecycle()
            // Binding the delegated value to a local val lets the branches below smart-cast it to
            // Error or Success.
            when (val state = dataListState) {
                is UiState.Error -> {
                    // Retry re-requests with whatever getFilterRequest returns now, so any filter
                    // applied from the sheet is requested again.
                    ErrorTextView(
                        message = state.getErrorOrNull(),
                        modifier = Modifier.align(Alignment.Center),
                        onRetry = { model.getASSumm(model.getFilterRequest()) },
                    )
                }

                // Loading is matched by equality, not with is, and fills the whole box.
                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                is UiState.Success -> {
                    val text = searchText.value.text
                    // Keyed on query and state, so filtering reruns only when either changes. Each
                    // item is serialized to lowercase JSON and searched for the trimmed,
                    // lowercased query, so " Rent " becomes "rent" and matches text in any field,
                    // including field names. An empty query matches every item, and null data
                    // gives an empty list.
                    val list = remember(text, state) {
                        state.getDataOrNull()?.filter {
                                val objAsString = Gson().toJson(it).lowercase()
                                val filterText = text.trim().lowercase()
                                objAsString.contains(filterText)
                            }?.toList() ?: emptyList()
                    }
                    // Only the null check uses the raw data; the rows come from the filtered list,
                    // so a search with no matches keeps the search field visible above an empty
                    // list.
                    state.getDataOrNull()?.let {
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The sticky header keeps the search field pinned at the top while the
                            // cards scroll under it.
                            stickyHeader {
                                SearchView(searchText, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
                            }
                            items(list) {
                                ReportCard(it)
                            }
                        }
                    }
                }

                else -> {}
            }
            // Placed after the when, so the sheet is composed in every state, including loading
            // and error, and its request is read again on each recomposition.
            FilterBottomSheet(
                req = model.getFilterRequest(),
                state = filterBottomSheetState,
                onFilter = model::getASSumm,
            )
        }
    }
}

/**
 * Lays out one statement entry as a card: a label row, an amount row, then detail rows.
 */
@Composable
private fun ReportCard(item: AccountItem) {
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer,
        ),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp),
        ) {
            Text(
                text = "Opening",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall,
            )
            // A positive debit makes the entry a debit, and anything else, including zero or
            // negative debit, is shown as a credit.
            Text(
                text = if (item.debit > 0.0) "Debited" else "Credited",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = "Closing",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.titleSmall,
            )
        }

        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
        ) {
            // Amounts are printed through string templates with no number formatting, so the value
            // appears exactly as Kotlin converts it to text.
            Text(
                text = "₹ ${item.lastAmount}",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Shows debit when positive, otherwise credit: debit 250.0 shows the debit amount in
            // the error colour, while debit 0.0 with a credit shows the credit amount in green.
            Text(
                text = "₹ ${if (item.debit > 0.0) item.debit else item.credit}",
                modifier = Modifier.weight(1f),
                color = if (item.debit > 0.0) {
                    MaterialTheme.colorScheme.error
                } else {
                    colorGreen
                },
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = "₹ ${item.curentBalance}",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // The divider's background matches the card container so it blends with the card.
        TextDivider(
            text = "Transaction Details",
            modifier = Modifier.padding(vertical = 8.dp),
            backColor = MaterialTheme.colorScheme.surfaceContainer,
            textColor = MaterialTheme.colorScheme.primary,
        )
        // Transaction ID and description rows appear only when non-blank, so the card's height
        // varies between entries.
        if (!item.tid.isNullOrBlank()) {
            KeyValue(
                key = "Trx ID",
                value = item.tid ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
            )
        }
        if (!item.description.isNullOrBlank()) {
            KeyValue(
                key = "Description",
                value = item.description ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                maxLines = 5,
            )
        }
        // The date row is always shown, with an empty value when entryDate is null, and its bottom
        // padding closes off the card.
        KeyValue(
            key = "Date",
            value = item.entryDate ?: "",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            valueStyle = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme
                    .colorScheme.primary,
            ),
            maxLines = 5,
        )
    }
}

@Composable
private fun AccountStatementTitle() {
    // Kept as its own composable so the top bar's title slot stays short.
    Text("Account Statement")
}
