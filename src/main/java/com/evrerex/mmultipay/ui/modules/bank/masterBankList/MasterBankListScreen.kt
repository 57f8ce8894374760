package com.evrerex.mmultipay.ui.modules.bank.masterBankList

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.modules.bank.data.MasterBankItem

@Composable
fun MasterBankListScreen(
    mainNavController: NavHostController,
    model: MasterBankListViewModel = hiltViewModel()
) {
    Scaffold(topBar = {
        TopAppBar(title = { MasterBankListTitle() },
            navigationIcon = { BackButton(navController = mainNavController) },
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
            // Kept outside the state branches so the typed query survives a reload through Loading
            // or Error and is reapplied when Success returns.
            val textState = remember {
                mutableStateOf(TextFieldValue(""))
            }
            val bankListState by model.bankListState.collectAsState()
            when (val state = bankListState) {
                is UiState.Error -> ErrorTextView(
                    errorText = state.errorOrNull,
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    // Retry refetches through the view model, which updates the state collected
                    // above.
                    model.getBankList()
                }

                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                // Nothing is drawn before the first request starts.
                UiState.None -> {}
                is UiState.Success -> {
                    val list = state.dataOrNull
                    val filteredList: List<MasterBankItem> =
                        remember(textState.value.text) {
                            list?.filter {
                                // Match is case-insensitive and ignores surrounding spaces in the
                                // query; banks with a null name never match, and a blank query
                                // matches every named bank.
                                it.bankName?.lowercase()
                                    ?.contains(textState.value.text.trim().lowercase()) == true
                            }?.toList()
                        } ?: listOf()

                    // The list renders only when Success carries data; a null payload shows
                    // nothing, not even the search header.
                    state.dataOrNull?.let { _ ->
                        LazyColumn {
                            // The search field stays pinned while scrolling, and stays visible
                            // when the filter leaves no rows.
                            stickyHeader {
                                MasterBankListHeader(textState = textState)
                            }

                            // Rows are addressed by index into the filtered list, so a position
                            // refers to a match, not to the full bank list.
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
