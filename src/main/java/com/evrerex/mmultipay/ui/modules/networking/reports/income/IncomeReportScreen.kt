/*
 * Shows one income report and the row card shared with the business reports. IncomeReportScreen
 * starts the load for its route's opId and categoryId, then reads two flows from
 * IncomeReportViewModel: the report state, drawn as an error with retry, a loader or a searchable
 * list, and the levels state, which supplies the level choices of the filter sheet. The bottom bar
 * reads the same report state as the list. IncomeReportCard draws one IncomeWiseReport from
 * mapDisplayFields, then its amount and date when present.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.income

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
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
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.modules.networking.reports.data.IncomeWiseReport
import com.evrerex.mmultipay.ui.modules.networking.reports.data.mapDisplayFields
import com.evrerex.mmultipay.util.toNonZeroString
import kotlinx.coroutines.launch

/**
 * The income report of one income type (opId, in category categoryId): its rows, searchable, with
 * the total income and credit in the bottom bar. Level incomes (any category but 1) add the levels
 * of Dashboard/BindLevel to the filter sheet. symbol is the currency the income is kept in.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun IncomeReportScreen(
    mainNavController: NavHostController,
    model: IncomeReportViewModel = hiltViewModel(),
    title: String,
    symbol: String,
    categoryId: Int,
    opId: Int,
) {
    // This scope is needed to call the suspending sheetState.show() from the filter button.
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState()
    val searchTextState = remember { mutableStateOf(TextFieldValue("")) }
    // Kept as a State rather than read through by, so the same object can be handed to
    // IncomeReportBottomBar, which reads its value there.
    val dataListState = model.dataListState.collectAsStateWithLifecycle()
    // These are the levels for the sheet; while this state holds no data, the level list built
    // below is empty.
    val levelState by model.dataBindLevelState.collectAsStateWithLifecycle()

    // Keyed on the route's ids, so the report loads once per income type, not on recomposition.
    LaunchedEffect(opId, categoryId) {
        model.getIncomeReportRequest(opId, categoryId)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (symbol.isBlank()) title else "$title ($symbol)") },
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
        bottomBar = { IncomeReportBottomBar(dataListState) }
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // The retry reloads with model.filterRequest, the filter the model currently holds.
            when (val state = dataListState.value) {
                is UiState.Error -> ErrorTextView(
                    message = state.errorOrNull,
                    modifier = Modifier.align(Alignment.Center),
                    onRetry = { model.getIncomeReport(model.filterRequest) }
                )

                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                // None draws nothing until the load started above reports.
                UiState.None -> {}
                is UiState.Success -> {
                    // Each row is matched by its JSON form, as in the team reports.
                    val search = searchTextState.value.text.trim().lowercase()
                    // Filtering reruns only when the state or the search changes. A null data or a
                    // null incomeWiseReport gives an empty list, and a blank search keeps every
                    // row, since every string contains "".
                    val list = remember(state, search) {
                        state.dataOrNull?.incomeWiseReport.orEmpty()
                            .filter { Gson().toJson(it).lowercase().contains(search) }
                    }
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        stickyHeader { IncomeReportSearchHeader(searchTextState) }
                        // An empty result, whether from the server or from the search, shows "No
                        // records found" below the header, so the search field stays visible for
                        // the user to change.
                        if (list.isEmpty()) {
                            item { ErrorTextView(message = "No records found", modifier = Modifier.fillMaxWidth()) }
                        }
                        // Rows are laid out by index: IncomeReportItem gets the whole filtered
                        // list and the position to draw.
                        items(
                            count = list.size,
                            contentType = IncomeReportItemsContentType(IncomeReportItemsDefaultKey, list)
                        ) { IncomeReportItem(list, it) }
                    }
                }
            }

            // The sheet seeds its fields from the request once, so it is rebuilt when the levels
            // arrive; with levels the request gets a level (0, all) for the sheet to offer.
            val levels = levelState.dataOrNull.orEmpty()
            // With levels 1, 2 and 3 the choices are "Level All" to 0, then "Level 1" to 1 up to
            // "Level 3" to 3; a level with a null levelNo also maps to 0. A filter that already
            // holds a level keeps it, and only a null LevelNo becomes 0. With no levels the
            // choices still hold "Level All", but the request is passed unchanged.
            key(levels) {
                // The sheet's result goes through IncomeReportFilterHandler rather than straight
                // to the model.
                FilterBottomSheet(
                    req = if (levels.isEmpty()) model.filterRequest
                    else model.filterRequest.copy(LevelNo = model.filterRequest.LevelNo ?: 0),
                    state = sheetState,
                    levelItems = listOf("Level All" to 0) + levels.map { "Level ${it.levelNo}" to (it.levelNo ?: 0) },
                    onFilter = IncomeReportFilterHandler(model)
                )
            }
        }
    }
}

/**
 * One income or business row: the fields its displayField names, then its amount and date when
 * the row has them.
 */
@Composable
fun IncomeReportCard(report: IncomeWiseReport) {
    // BusinessReportScreen uses this card for each row of the direct and sponsor business reports.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            // Labels and values come in the order mapDisplayFields gives them, one KeyValue each.
            report.mapDisplayFields().forEach {
                KeyValue(key = it.label, value = it.value)
            }
            // The amount and date rows are left out when null, and a present amount is shown
            // through toNonZeroString.
            report.amount?.let {
                KeyValue(key = "Amount", value = it.toNonZeroString())
            }
            report.entryDate?.let {
                KeyValue(key = "Date", value = it)
            }
        }
    }
}
