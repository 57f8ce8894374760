/*
 * Shows the user's day book from UserDayBookViewModel as one card per operator, with the totals
 * pinned in the bottom bar. The screen collects dataListState once. The derived items feed the
 * totals, and the matched state picks a loader, an error with Retry, or the list. Retry and the
 * filter sheet both start a new load: Retry calls getUserDaybook with model.filterRequest, and the
 * sheet passes the request it builds to UserDaybookRequestHandler(model). Each new state from the
 * flow then recomposes the whole screen.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.userDayBook

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SpaceKeyVal
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.UserDaybook

/**
 * The user day book: one card per operator with its successful, pending and failed hits and
 * amounts over the chosen dates, and the totals in the bottom bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserDayBookReportScreen(
    mainNavController: NavHostController,
    model: UserDayBookViewModel = hiltViewModel()
) {
    val scope = rememberCoroutineScope()
    val filterBottomSheetState = rememberModalBottomSheetState()
    // Collection pauses while the screen is below STARTED; the StateFlow's latest value is shown
    // again on resume.
    val uiState by model.dataListState.collectAsStateWithLifecycle()
    // items is read here so the bottom bar can be built without looking at the when below.
    val items = uiState.getDataOrNull()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("User Day Book") },
                navigationIcon = { TopBarBackButton(mainNavController)() },
                actions = { with(TopBarActions(scope, filterBottomSheetState)) { invoke() } },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        },
        // The totals show only while a list is loaded.
        bottomBar = {
            if (items != null) Row(Modifier.padding(8.dp)) { with(BottomBarTotal(items)) { invoke() } }
        }
    ) { padding ->
        Box(
            Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // A local val lets the Error and Success branches smart-cast the state.
            when (val state = uiState) {
                is UiState.Error -> ErrorTextView(
                    message = state.getErrorOrNull(),
                    modifier = Modifier.align(Alignment.Center)
                ) { model.getUserDaybook(model.filterRequest) }

                UiState.Loading -> Loader(Modifier.fillMaxSize())
                // None is the initial value before any result arrives; only the filter sheet is
                // composed.
                UiState.None -> {}
                is UiState.Success -> {
                    // The list exists in this branch, so the column is built from the same list
                    // the totals use.
                    val list = state.data
                    // Built once per recomposition of this branch; it is then called for each
                    // index with the item scope as its first argument.
                    val content = LazyItemContent(list)
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier.padding(top = 8.dp)
                    ) {
                        // Items are counted by index with no key, so rows are tracked by position.
                        items(list.size) { content(this, it) }
                    }
                }
            }
            // The sheet stays reachable in every state, including Error.
            FilterBottomSheet(
                req = model.filterRequest,
                state = filterBottomSheetState,
                onFilter = UserDaybookRequestHandler(model)
            )
        }
    }
}

/**
 * One operator's row of the day book; a missing count or amount reads 0.
 */
@Composable
internal fun DataCard(data: UserDaybook) {
    // Each card fills the width minus 12dp on each side, and the column above spaces cards 8dp
    // apart.
    Card(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        Text(
            data.operator.orEmpty(),
            modifier = Modifier.padding(horizontal = 8.dp).padding(top = 8.dp),
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.primary
        )
        Row(
            Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Column(Modifier.weight(1f)) {
                // A null count prints 0; for example, pendingHits null shows Pending Hit 0.
                SpaceKeyVal(key = "Success Hit", value = "${data.totalHits ?: 0}")
                SpaceKeyVal(key = "Pending Hit", value = "${data.pendingHits ?: 0}")
                SpaceKeyVal(key = "Failed Hit", value = "${data.failedHits ?: 0}")
                // Commission sits in the left column, so that column has four rows against three
                // on the right.
                SpaceKeyVal(key = "Commission", value = "₹ ${data.commission ?: 0}")
            }
            Column(Modifier.weight(1f)) {
                // Amounts print as their raw value, so 12.5 shows as ₹ 12.5 here, while the totals
                // card formats to two decimals.
                SpaceKeyVal(key = "Success Amt.", value = "₹ ${data.totalAmount ?: 0}")
                SpaceKeyVal(key = "Pending Amt.", value = "₹ ${data.pendingAmount ?: 0}")
                SpaceKeyVal(key = "Failed Amt.", value = "₹ ${data.failedAmount ?: 0}")
            }
        }
    }
}

/**
 * The day book's totals over every operator in the list: successful hits and amount, and the
 * commission earned.
 */
@Composable
internal fun TotalDataCard(items: List<UserDaybook>) {
    Card(
        Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Column(Modifier.padding(12.dp)) {
            // Nulls count as 0; for hits 3, null and 4 the total shown is 7.
            SpaceKeyVal(key = "Total Success Hit", value = "${items.sumOf { it.totalHits ?: 0 }}")
            // "%.2f" rounds to two decimals in the device's default locale. Amounts 100.5 and null
            // give ₹ 100.50, and some locales write a comma as the separator.
            SpaceKeyVal(key = "Total Success Amt.", value = "₹ ${"%.2f".format(items.sumOf { it.totalAmount ?: 0.0 })}")
            // Commissions are summed as Doubles with 0.0 for nulls, so 1.25 and 2.5 show as ₹
            // 3.75.
            SpaceKeyVal(key = "Total Commission", value = "₹ ${"%.2f".format(items.sumOf { it.commission ?: 0.0 })}")
        }
    }
}
