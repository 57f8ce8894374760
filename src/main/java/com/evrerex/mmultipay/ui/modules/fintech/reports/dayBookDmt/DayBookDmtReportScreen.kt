/*
 * Shows a day book report as a scrollable list of cards, with a top bar that has a back button and
 * a search action. The screen collects dataListState from the view model and picks what to draw
 * from its state: a loader, an error with retry, or a list of records. The retry button and the
 * filter sheet both call getUserDaybookDMR. Retry passes model.filterRequest, and the sheet gets
 * that same request object as req. The search button and the sheet share one sheet state, so the
 * button can open the sheet.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.dayBookDmt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SpaceKeyVal
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.DayBookDmt

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DayBookDmtReportScreen(
    mainNavController: NavHostController,
    model: DayBookDmtViewModel = hiltViewModel()
) {
    // The click handler is not a coroutine and show() is a suspend call, so the sheet is opened
    // through this composition-bound scope.
    val scope = rememberCoroutineScope()
    // Created here rather than inside FilterBottomSheet so the top bar action and the sheet work
    // on the same state object.
    val filterBottomSheetState = rememberModalBottomSheetState()
    Scaffold(
        topBar = {
            TopAppBar(title = { Text(text = "Report Details") },
                navigationIcon = { BackButton(mainNavController) },
                actions = {
                    IconButton(onClick = { scope.launch { filterBottomSheetState.show() } }) {
                        Icon(Icons.Default.Search, contentDescription = "Search")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) {
        // The Scaffold's inner padding keeps content below the top bar.
        Box(modifier = Modifier.padding(it).fillMaxSize()) {
            // Collection stops while the lifecycle is below STARTED and resumes on return, so a
            // hidden screen does not recompose on emissions.
            val uiState = model.dataListState.collectAsStateWithLifecycle()
            when (val state = uiState.value) {
                is UiState.Loading -> {
                    Loader(modifier = Modifier.fillMaxSize())
                }

                is UiState.Error -> {
                    // Retry reissues the request with model.filterRequest, the object the filter
                    // sheet also receives.
                    ErrorTextView(
                        message = state.getErrorOrNull(),
                        modifier = Modifier.align(Alignment.Center),
                        onRetry = { model.getUserDaybookDMR(model.filterRequest) })
                }

                is UiState.Success -> {
                    // A Success whose data is null or not this list type draws nothing here, and
                    // no empty message is shown.
                    state.getDataOrNull<List<DayBookDmt>>()?.let { data ->
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            stickyHeader {
                                // The header reads creditedAmount from the first record only. For
                                // example, records with creditedAmount 500 then 300 show "Credited
                                // Amount: ₹ 500". An empty list or a null value shows 0.
                                val amount = data.firstOrNull()?.creditedAmount ?: 0
                                Text(
                                    "Credited Amount: ₹ $amount",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp)
                                        .background(
                                            MaterialTheme.colorScheme.primary,
                                            RoundedCornerShape(8.dp)
                                        )
                                        .padding(12.dp),
                                    color = MaterialTheme.colorScheme.onPrimary
                                )
                            }
                            // Rows come from a second read of the state, with an empty list as
                            // fallback. With no records, only the header is drawn.
                            items(uiState.value.getDataOrNull<List<DayBookDmt>>() ?: emptyList()) { element ->
                                DataCard(element)
                            }
                        }
                    }
                }

                else -> {}
            }

            // Composed after the when block, so the sheet is present in every state, including
            // Loading and Error. Its filter callback is the same loader used by retry.
            FilterBottomSheet(
                req = model.filterRequest,
                onFilter = model::getUserDaybookDMR,
                state = filterBottomSheetState
            )
        }

    }
}

/**
 * Splits one record into two equal columns. Counts and charges go on the left, and amounts go on
 * the right. Each null field prints as 0, so a null tds shows "₹ 0".
 */
@Composable
private fun DataCard(data: DayBookDmt) {
    Card(Modifier.padding(horizontal = 12.dp)) {
        Row(Modifier
            .fillMaxWidth()
            .padding(8.dp)) {
            // weight(1f) on both columns gives each half the row width. A 0.dp border is drawn as
            // a one-pixel hairline in the outline colour.
            Column(Modifier
                .weight(1f)
                .border(0.dp, MaterialTheme.colorScheme.outline)) {
                // Hits are a count, so unlike the other values they have no currency sign.
                SpaceKeyVal(key = "Success Hit", value = "${data.totalHits ?: 0}", modifier = Modifier.padding(horizontal = 4.dp))
                SpaceKeyVal(key = "CCF", value = "₹ ${data.ccf ?: 0}", modifier = Modifier.padding(horizontal = 4.dp))
                SpaceKeyVal(key = "Surcharge", value = "₹ ${data.surcharge ?: 0}", modifier = Modifier.padding(horizontal = 4.dp))
                SpaceKeyVal(key = "GST on Sur.", value = "₹ ${data.gstOnSurcharge ?: 0}", modifier = Modifier.padding(horizontal = 4.dp))
                SpaceKeyVal(key = "TDS", value = "₹ ${data.tds ?: 0}", modifier = Modifier.padding(horizontal = 4.dp))

            }

            Column(Modifier
                .weight(1f)
                .border(0.dp, MaterialTheme.colorScheme.outline)) {
                // The right column pairs row by row with the left: the success amount sits beside
                // the hit count, and the amount with TDS sits beside TDS.
                SpaceKeyVal(key = "Success Amt.", value = "₹ ${data.totalAmount ?: 0}", modifier = Modifier.padding(horizontal = 4.dp))
                SpaceKeyVal(key = "Base Amt.", value = "₹ ${data.baseAmount ?: 0}", modifier = Modifier.padding(horizontal = 4.dp))
                SpaceKeyVal(key = "After Sur.", value = "₹ ${data.amountAfterSurcharge ?: 0}", modifier = Modifier.padding(horizontal = 4.dp))
                SpaceKeyVal(key = "Refund GST", value = "₹ ${data.refundGST ?: 0}", modifier = Modifier.padding(horizontal = 4.dp))
                SpaceKeyVal(key = "With TDS", value = "₹ ${data.amountWithTDS ?: 0}", modifier = Modifier.padding(horizontal = 4.dp))
            }

        }
    }
}
