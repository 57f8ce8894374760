/*
 * Shows the AEPS bank list held by the view model, lets the user filter it with a search box, and
 * hands the tapped bank back to the screen that opened this one. The value of bankListState
 * decides whether an error with retry, a loader, nothing, or the list is drawn. A tap writes the
 * bank as JSON into the previous back stack entry's saved state under "data" and then pops, so the
 * caller has to read that key. The top bar actions open the AEPS report, or log out and restart
 * navigation at login.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.aeps.aepsBankList

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.BackButton
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.modules.fintech.services.aeps.data.AepsBank
import com.evrerex.mmultipay.ui.modules.navigation.Destinations
import com.evrerex.mmultipay.util.appViewModel
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch

import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AepsBankListScreen(
    mainNavController: NavHostController,
    model: AepsBankListViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Logout runs in this scope, which belongs to the composable and is cancelled when the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "AEPS Bank Services") },
                navigationIcon = { BackButton(mainNavController) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary,
                ),
                actions = {
                    IconButton(onClick = {
                        mainNavController.navigate(Destinations.AEPSReport.route)
                    }) {
                        // The AEPS ledger is the AEPS report.
                        Icon(
                            imageVector = Icons.Rounded.AccountBalance,
                            contentDescription = "Access Ledger"
                        )
                    }

                    IconButton(onClick = {
                        scope.launch {
                            // Navigation waits until logout has returned, because both calls run
                            // in order inside the same coroutine.
                            context.appViewModel().logout(context)
                            // popUpTo(0) clears the whole back stack, so Back from the login
                            // screen cannot return to this screen.
                            mainNavController.navigate(Destinations.Login.route) { popUpTo(0) }
                        }
                    }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.Logout,
                            contentDescription = "Logout"
                        )
                    }
                }
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // SearchView writes into this state and the filter below reads from it. It uses
            // remember rather than rememberSaveable, so the typed query survives recomposition but
            // not a recreated activity.
            val searchText = remember { mutableStateOf(TextFieldValue("")) }
            // Each value the flow emits recomposes this block and picks the branch below.
            val listState by model.bankListState.collectAsState()

            when (val response = listState) {
                is UiState.Error -> ErrorTextView(
                    message = response.getErrorOrNull(),
                    modifier = Modifier.align(Alignment.Center),
                    onRetry = remember(model) { {
                        model.getAEPSBanks()
                    } }
                )

                // The loader fills the whole box, so it stands in for the search field too.
                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                // In the None state the box stays empty.
                UiState.None -> Unit
                is UiState.Success -> {
                    // Banks without a name never match the search
                    val bankList = remember(searchText.value.text) {
                        // The query is trimmed and lowercased, and lowercase() uses the root
                        // locale, so the match ignores case and locale. For example " hdfc"
                        // matches "HDFC Bank". An empty query matches every bank that has a name,
                        // since contains("") is true. Null data gives an empty list through
                        // orEmpty.
                        response.getDataOrNull()?.filter {
                            it.bankName?.lowercase()
                                ?.contains(searchText.value.text.trim().lowercase()) == true
                        }?.toList()
                    }.orEmpty()

                    // A Success with null data draws nothing, not even the search field.
                    response.getDataOrNull()?.let {
                        // The content lambda is remembered on the filtered list and the
                        // controller, so the items are rebuilt only when the filter result
                        // changes.
                        LazyColumn(
                            content = remember(bankList, mainNavController) {
                                {
                                    // A sticky header keeps the search field pinned at the top
                                    // while the banks scroll beneath it.
                                    stickyHeader {
                                        SearchView(state = searchText)
                                    }

                                    // Items are built by index into the bankList captured when the
                                    // lambda was remembered. That lambda is rebuilt whenever
                                    // bankList changes, so every index stays within that list.
                                    items(bankList.size) { bankIndex ->
                                        Box(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .border(
                                                    width = 1.dp,
                                                    color = Color.Gray.copy(0.3f),
                                                    shape = RoundedCornerShape(4.dp)
                                                )
                                                .clickable {
                                                    // Passes the chosen bank object back to the
                                                    // transaction screen as JSON under "data".
                                                    mainNavController.previousBackStackEntry?.savedStateHandle?.set(
                                                        "data", Gson().toJson(bankList[bankIndex])
                                                    )
                                                    // The result is stored before the pop so the
                                                    // previous entry already holds it when it resumes.
                                                    // With no previous entry the set is skipped, but the
                                                    // pop still runs.
                                                    mainNavController.popBackStack()
                                                }
                                                .padding(8.dp)
                                        ) {
                                            // Banks without a name never pass the filter, so
                                            // orEmpty only satisfies the nullable type.
                                            Text(
                                                text = bankList[bankIndex].bankName.orEmpty(),
                                                style = TextStyle(
                                                    color = MaterialTheme.colorScheme.onSurface
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
