/*
 * Shows the W2R refund log held by W2RViewModel as one of four screen states: nothing, a loader,
 * an error with a retry button, or a searchable list of cards. The top bar's back button pops the
 * navigation stack. Its filter button opens a bottom sheet that shares the model's filterRequest
 * and calls getWTRLog on submit. Searching filters only the list already loaded, in memory, and
 * makes no new request. Each RefundLog row is drawn by ReportCard with its operator, amounts, ids,
 * refund status and dates.
 */
package com.evrerex.mmultipay.ui.modules.fintech.reports.w2r

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FilterList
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.gson.Gson
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheet
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.fintech.reports.data.RefundLog
import com.evrerex.mmultipay.ui.theme.colorGreen
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun W2RReportScreen(mainNavController: NavHostController, model: W2RViewModel = hiltViewModel()) {
    // ModalBottomSheetState.show() is a suspend function, so the filter button must launch it in a
    // scope tied to this composition.
    val scope = rememberCoroutineScope()
    // The top bar's filter button and FilterBottomSheet below both use this one state object, so
    // the button opens the same sheet that the screen draws.
    val filterBottomSheetState = rememberModalBottomSheetState()
    Scaffold(topBar = {
        TopAppBar(
            title = {
                Text("W2R Report")
            },
            navigationIcon = {
                IconButton(onClick = {
                    mainNavController.popBackStack()
                }) {
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        "back arrow",
                    )
                }
            },
            actions = {
                IconButton(onClick = {
                    scope.launch { filterBottomSheetState.show() }
                }) {
                    Icon(Icons.Filled.FilterList, "filter List")
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
                navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                titleContentColor = MaterialTheme.colorScheme.onPrimary,
                actionIconContentColor = MaterialTheme.colorScheme.onPrimary
            )
        )
    }) {
        Box(Modifier
            .padding(it)
            .fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The query is remembered above the when, so it keeps its value while the state passes
            // through Loading or Error and back to Success.
            var searchText by remember { mutableStateOf(TextFieldValue("")) }
            // Collection pauses while the lifecycle is below STARTED and resumes when it returns,
            // so a hidden screen does not keep collecting updates.
            val uiState by model.dataListState.collectAsStateWithLifecycle()
            // The delegated uiState can't be smart-cast, so it is copied into a local val first so
            // each branch can read the subtype's data or error.
            when (val result = uiState) {
                is UiState.Error -> {
                    val error = result.errorOrNull
                    ErrorTextView(error, Modifier.align(Alignment.Center)) {
                        // Retry sends the model's current filterRequest again, the same object the
                        // filter sheet edits, so the filters already chosen stay in place.
                        model.getWTRLog(model.filterRequest)
                    }
                }

                UiState.Loading -> {
                    Loader(Modifier.fillMaxSize())
                }

                // Before the first load, nothing is drawn here except the sheet, which stays
                // hidden.
                UiState.None -> {}
                is UiState.Success -> {
                    val searchTxt = searchText.text
                    // If Success carries no data, the screen draws nothing, not even the search
                    // field.
                    result.dataOrNull?.let { list ->
                        val searchedList = remember(searchTxt, list) {
                            // The query is trimmed and lowercased, and each row is serialized to
                            // JSON and lowercased, so the match ignores case. For example, "
                            // Refunded " becomes "refunded" and matches any row whose JSON
                            // contains that text. A blank query becomes "", which every string
                            // contains, so the full list is shown.
                            val query = searchText.text.trim().lowercase()
                            list.filter { txn ->
                                Gson().toJson(txn)
                                    .lowercase()
                                    .contains(query)
                            }
                        }
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The search field is a sticky header, which needs the
                            // ExperimentalFoundationApi opt-in, so it stays pinned at the top
                            // while the cards scroll under it.
                            stickyHeader {
                                SearchView(searchText, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) { v ->
                                    searchText = v
                                }
                            }
                            items(searchedList) { item ->
                                ReportCard(item)
                            }
                        }
                    }
                }
            }
            // filterRequest is read again on each recomposition and passed to the sheet. The sheet
            // submits through model::getWTRLog, the same path the error retry uses.
            val filterRequest = model.filterRequest
            // The status labels match the refundType strings that ReportCard colours. Each label
            // is paired with the numeric code that the sheet offers for its choice.
            FilterBottomSheet(
                filterRequest,
                filterBottomSheetState,
                statusLabel = "Refund Status",
                statusItems = listOf(
                    "All" to 0,
                    "UNDER REVIEW" to 2,
                    "REFUNDED" to 3,
                    "REJECTED" to 4
                ),
                onFilter = model::getWTRLog
            )
        }
    }
}

@Composable
internal fun ReportCard(data: RefundLog) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    Card(
        Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        //header
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The operator icon URL is built from data.oid. While that image fails to load, the
            // placeholder drawable is shown in the 40dp circle instead.
            AsyncImage(
                model = "https://operator-icons.example/Image/operator/${data.oid}.png",
                contentDescription = data.operator,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                error = painterResource(R.drawable.img_placeholder)
            )
            Column(Modifier.padding(start = 8.dp)) {
                // A null operator shows as empty text, so the row layout stays the same.
                Text(
                    data.operator ?: "",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge
                )
                Text(
                    text = data.accountNo.toString(),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The weighted spacer takes the leftover width, pushing the amount to the row's right
            // edge whatever the name or account length.
            Spacer(Modifier.weight(1f))
            // The requested amount is printed after the rupee sign exactly as stored, with no
            // number formatting.
            Text("\u20B9 ${data.requestedAmount}", fontWeight = FontWeight.SemiBold)
        }

        //transaction details
        TextDivider(text = "Transaction Details", color = MaterialTheme.colorScheme.surfaceContainer)
        // Each detail row appears only when its value is non-null and not blank, so a card can
        // show anywhere from zero to three of these rows.
        data.transactionID?.takeIf { it.isNotBlank() }?.let {
            KeyValue("Trx ID", it, Modifier.padding(horizontal = 16.dp))
        }
        data.liveID?.takeIf { it.isNotBlank() }?.let {
            KeyValue("Ref No", it, Modifier.padding(horizontal = 16.dp))
        }
        data.entryDate?.takeIf { it.isNotBlank() }?.let {
            KeyValue("Recharge Date", it, Modifier.padding(horizontal = 16.dp))
        }

        //refund status
        Row(
            Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text("Refund Status", style = MaterialTheme.typography.titleSmall)
                // The colour comes from an exact, case-sensitive match on refundType. A null or
                // unknown value falls to the primary colour, and a null also shows as empty text.
                Text(
                    data.refundType ?: "",
                    color = when (data.refundType) {
                        "UNDER REVIEW" -> MaterialTheme.colorScheme.secondaryContainer
                        "REJECTED" -> MaterialTheme.colorScheme.error
                        "REFUNDED" -> colorGreen
                        else -> MaterialTheme.colorScheme.primary
                    },
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(Modifier.weight(1f))
            // The icon tint and the status text below call statusColor with the same two colours,
            // so the icon and the text always match. The icon's content description is empty.
            Icon(
                painter = painterResource(data.statusIcon()),
                "",
                Modifier
                    .padding(end = 4.dp)
                    .size(22.dp),
                tint = data.statusColor(
                    MaterialTheme.colorScheme.secondaryContainer,
                    MaterialTheme.colorScheme.error
                )
            )
            // rStatus is a separate field from refundType, so this right-side status can differ
            // from the refund status shown on the left.
            Text(
                data.rStatus ?: "",
                color = data.statusColor(
                    MaterialTheme.colorScheme.secondaryContainer,
                    MaterialTheme.colorScheme.error
                ),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // This row holds the labels for the value row below: "Request Date" on the left and
        // dateLabel() on the right, placed at both edges by SpaceBetween.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 4.dp), horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                "Request Date",
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
            Text(
                data.dateLabel(),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // The values sit under their labels: refundRequestDate on the left and refundActionDate on
        // the right. Either one shows as empty when null, and the row keeps its 16dp bottom
        // padding.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp), horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(data.refundRequestDate ?: "", style = MaterialTheme.typography.bodySmall)
            Text(
                data.refundActionDate ?: "",
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
