/*
 * Shows the user's own packages: SelfBusinessScreen collects SelfBusinessViewModel's state and
 * draws an error with retry, a loader, nothing, or a list that starts with a total and then holds
 * one SelfBusinessCard per package. The caller supplies the title, and there is no filter or
 * search. The total is summed on the device from the loaded rows, and BusinessRepo turns an empty
 * list into an Error, so Success always has at least one row.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.business.self

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.modules.networking.reports.data.SelfBusinessUsers
import com.evrerex.mmultipay.ui.modules.networking.reports.income.SummaryItem
import com.evrerex.mmultipay.util.formatAmount

/**
 * The self business report under the route's title: the total of the user's own packages, then
 * one card per package.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelfBusinessScreen(
    navController: NavHostController,
    title: String,
    model: SelfBusinessViewModel = hiltViewModel(),
) {
    val selfBusinessState by model.selfBusinessState.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        },
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // The retry calls getSelfBusiness again; the request takes no filter, so it is the
            // same load as the one made on creation.
            when (val state = selfBusinessState) {
                is UiState.Error -> ErrorTextView(
                    message = state.errorOrNull,
                    modifier = Modifier.align(Alignment.Center),
                    onRetry = { model.getSelfBusiness() }
                )

                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                // None lasts only until the repo's first callback after the view model's init
                // load.
                UiState.None -> {}
                is UiState.Success -> LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.padding(vertical = 8.dp)
                ) {
                    item {
                        // A null packageAmount counts as 0.0, so amounts 1000.0, null and 250.5
                        // sum to 1250.5, which is passed to formatAmount as "1250.5"; if
                        // formatAmount gives null, only "₹ " is shown. The sum is redone on every
                        // recomposition of this item.
                        SummaryItem(
                            title = "Total Business",
                            value = "₹ ${formatAmount(state.data.sumOf { it.packageAmount ?: 0.0 }.toString()).orEmpty()}",
                            color = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.padding(horizontal = 16.dp)
                        )
                    }
                    // There is one card per package, in the order the server sent them, and each
                    // is tracked by its position.
                    items(state.data) { SelfBusinessCard(it) }
                }
            }
        }
    }
}

/**
 * One package of the user: its name, amount, business type and date.
 */
@Composable
fun SelfBusinessCard(data: SelfBusinessUsers) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            // Missing text fields show as empty strings rather than as "null".
            Text(
                text = data.packageName ?: "",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary
            )
            // Shown as the name and then the id in brackets: username "abc" and id 42 give "abc
            // (42)", and both null give " ()".
            KeyValue(key = "User", value = "${data.username ?: ""} (${data.userId ?: ""})")
            // Unlike the total, a null packageAmount is not turned into 0.0: toString() gives the
            // text "null", and what shows then depends on formatAmount.
            KeyValue(key = "Amount", value = "₹ ${formatAmount(data.packageAmount.toString()).orEmpty()}")
            KeyValue(key = "Business Type", value = data.businessType ?: "")
            // The entry date is shown as the server formats it.
            KeyValue(key = "Date", value = data.entryDate ?: "")
        }
    }
}
