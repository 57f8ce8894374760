/*
 * Shows a business report as a searchable list with a filter sheet. DirectBusinessScreen only
 * collects its view model's state and passes it, the stored filter and the load function to
 * BusinessReportScreen, which SponsorBusinessScreen reuses with its own model. The shared screen
 * turns the UiState into an error with retry, a loader, nothing, or IncomeReportCard rows under a
 * sticky search field, and it keeps the filter sheet over every state. Both the sheet and the
 * retry call load, and the view models store each filter they are given, so a retry repeats the
 * last filter applied.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.business.direct

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.FilterAlt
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.common.data.FilterReq
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.modules.networking.reports.data.IncomeWiseReport
import com.evrerex.mmultipay.ui.modules.networking.reports.income.IncomeReportCard
import kotlinx.coroutines.launch

/**
 * The direct business report: one card per business row of the user's direct members, searchable,
 * with the date filter in a bottom sheet.
 */
@Composable
fun DirectBusinessScreen(
    mainNavController: NavHostController,
    model: DirectBusinessViewModel = hiltViewModel(),
) {
    // The state is collected only while the lifecycle is at least started, and each new UiState
    // from the repo recomposes the report.
    val businessState by model.directBusinessState.collectAsStateWithLifecycle()
    // filterRequest is Compose state in the view model, so once getDirectBusiness stores a new
    // filter this call recomposes and both the retry and the sheet receive it.
    BusinessReportScreen("Direct Business", mainNavController, businessState, model.filterRequest, model::getDirectBusiness)
}

/**
 * A business report: one card per business row, searchable, with the filter sheet; load runs the
 * report for a filter (a retry repeats the current one).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BusinessReportScreen(
    title: String,
    mainNavController: NavHostController,
    businessState: UiState<List<IncomeWiseReport>>,
    filterRequest: FilterReq,
    load: (FilterReq) -> Unit,
) {
    // A scope bound to this composition is needed because sheetState.show() suspends and the click
    // handler cannot.
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState()
    // The search text is held above the when, so it survives a reload that goes from Loading back
    // to Success.
    val searchTextState = remember { mutableStateOf(TextFieldValue("")) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = { mainNavController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { scope.launch { sheetState.show() } }) {
                        Icon(Icons.Outlined.FilterAlt, contentDescription = "Filter")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        },
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // Binding state lets each branch use it as its own UiState subtype; the retry repeats
            // filterRequest, the filter the view model last stored.
            when (val state = businessState) {
                is UiState.Error -> ErrorTextView(
                    message = state.errorOrNull,
                    modifier = Modifier.align(Alignment.Center),
                    onRetry = { load(filterRequest) }
                )

                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                // None is the view model's starting value before the repo's first callback, so
                // nothing is drawn.
                UiState.None -> {}
                is UiState.Success -> {
                    // Rows are matched by their JSON form, as in the team reports.
                    val search = searchTextState.value.text.trim().lowercase()
                    // Filtering reruns only when the state or the search changes. The search is
                    // trimmed and lower-cased, so "  ABC " becomes "abc" and matches a row holding
                    // "Abc" in any field, and Gson writes field names as well as values. An empty
                    // search keeps every row, since every string contains "".
                    val list = remember(state, search) {
                        state.dataOrNull.orEmpty().filter { Gson().toJson(it).lowercase().contains(search) }
                    }
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The search field is an item of the list, so it shows only in Success; a
                        // search that matches nothing leaves just this header, with no empty
                        // message.
                        stickyHeader {
                            SearchView(
                                state = searchTextState.value,
                                modifier = Modifier.fillMaxWidth(),
                                placeHolderText = "Search business",
                                onValueChange = { searchTextState.value = it },
                            )
                        }
                        items(list) { IncomeReportCard(it) }
                    }
                }
            }

            // The sheet is outside the when, so a filter can be applied even while an error or the
            // loader is showing; its onFilter is load, which stores the filter and reloads.
            FilterBottomSheet(
                req = filterRequest,
                state = sheetState,
                onFilter = load
            )
        }
    }
}
