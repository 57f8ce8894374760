/*
 * Shows a searchable list of banks from the view model's bank list state and hands the chosen bank
 * back to the screen below it in the navigation stack. The screen collects a UiState flow and
 * switches between an error view with retry, a loader, nothing, and the list. The search text
 * lives in one remembered state that the sticky header writes and the list filter reads. Tapping a
 * row turns the bank into JSON with Gson, stores it in the previous back stack entry's saved state
 * under "data", and pops back.
 */
package com.evrerex.mmultipay.ui.modules.bank.masterBankList

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.gson.Gson

import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.modules.bank.data.MasterBankItem

/**
 * The view model comes from Hilt unless one is passed in. The back button and every row tap
 * navigate through mainNavController.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun MasterBankListScreen(
    mainNavController: NavHostController,
    model: MasterBankListViewModel = hiltViewModel()
) {
    Scaffold(topBar = {
        TopAppBar(title = { MasterBankListTitle() },
            navigationIcon = { BackButton(controller = mainNavController) },
            actions = { MasterBankListActions(model = model) },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
                navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                titleContentColor = MaterialTheme.colorScheme.onPrimary,
                actionIconContentColor = MaterialTheme.colorScheme.onPrimary
            ))
    }) {
        Box(
            modifier = Modifier
                .padding(it)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Holds the search query across recompositions. The header edits it and the filter
            // below reads it, so both see the same text.
            val textState = remember {
                mutableStateOf(TextFieldValue(""))
            }
            val bankListState by model.bankListState.collectAsState()
            // Binding the delegated value to a local val lets the branches smart-cast it to Error
            // or Success.
            when (val state = bankListState) {
                is UiState.Error -> ErrorTextView(
                    message = state.errorOrNull,
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    // Retry calls getBankList without refresh, unlike the top bar action.
                    model.getBankList()
                }

                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                // Nothing is drawn before the first load starts.
                UiState.None -> {}
                is UiState.Success -> {
                    val list = state.dataOrNull
                    val filteredList: List<MasterBankItem> =
                        remember(textState.value.text) {
                            // Matches a case-insensitive substring against the trimmed query. For
                            // example, " hd " becomes "hd" and matches "HDFC Bank". A bank with a
                            // null name never matches. An empty query matches every bank that has
                            // a name, because contains("") is true.
                            list?.filter {
                                it.bankName?.lowercase()
                                    ?.contains(textState.value.text.trim().lowercase()) == true
                            }?.toList()
                        } ?: listOf()

                    state.dataOrNull?.let { _ ->
                        LazyColumn {
                            // The stickyHeader call needs the ExperimentalFoundationApi opt-in
                            // above. It keeps the search field visible while the banks scroll
                            // under it.
                            stickyHeader {
                                MasterBankListHeader(textState = textState)
                            }

                            // Rows are produced by count, and each row looks up its own bank in
                            // filteredList by index.
                            items(filteredList.size) { index ->
                                MasterBankListItem(
                                    list = filteredList,
                                    index = index,
                                    mainNavController
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Title of the master bank list's top bar.
 */
@Composable
private fun MasterBankListTitle() {
    Text("Select Bank", fontSize = 16.sp)
}

/**
 * Top bar action that fetches the bank list again, dropping the cached copy.
 */
@Composable
private fun MasterBankListActions(model: MasterBankListViewModel) {
    IconButton(onClick = { model.getBankList(refresh = true) }) {
        Icon(imageVector = Icons.Default.Refresh, contentDescription = "Refresh")
    }
}

/**
 * Search field pinned above the banks; typing narrows the list by bank name.
 */
@Composable
private fun MasterBankListHeader(textState: MutableState<TextFieldValue>) {
    SearchView(
        state = textState.value,
        modifier = Modifier.fillMaxWidth(),
        placeHolderText = "Search bank",
        onValueChange = { textState.value = it }
    )
}

/**
 * One bank of the filtered list. Tapping it hands the bank back as JSON under "data" to the screen
 * that opened the list, then closes the list.
 */
@Composable
private fun MasterBankListItem(
    list: List<MasterBankItem>,
    index: Int,
    mainNavController: NavHostController
) {
    // The index comes from the items range built from this same list, so it stays in bounds.
    val bank = list[index]
    Text(
        text = bank.bankName ?: "",
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // If there is no previous entry, nothing is stored but the list still closes.
                mainNavController.previousBackStackEntry?.savedStateHandle?.set("data", Gson().toJson(bank))
                mainNavController.popBackStack()
            }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        fontSize = 14.sp
    )
    // Drawn after every row, including the last.
    HorizontalDivider()
}
