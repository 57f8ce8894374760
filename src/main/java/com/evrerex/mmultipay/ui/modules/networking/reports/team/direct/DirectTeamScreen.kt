/*
 * Shows the direct-team report as a searchable, filterable list of member cards fed by
 * DirectTeamViewModel. The status argument is passed to the model once per distinct value, and the
 * model's directTeamState is collected here and drawn as an error with retry, a loader, nothing,
 * or the list. On success the list is narrowed locally by the search text, while the filter sheet
 * edits model.filterRequest and asks the model for new data. The same filterRequest is reused by
 * the error retry, so a retry repeats the last filter. TeamReportCard draws one TeamWiseReport and
 * hides zero or blank fields, and RoundedBorderShape frames each business figure with a gradient
 * border.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.direct

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheetTeam
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.SearchView
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamWiseReport
import com.evrerex.mmultipay.ui.modules.networking.reports.income.SummaryItem
import com.evrerex.mmultipay.ui.theme.colorGreen
import com.evrerex.mmultipay.util.toNonZeroString
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun DirectTeamScreen(
    mainNavController: NavHostController,
    status: String,
    model: DirectTeamViewModel = hiltViewModel(),
) {
    // Scope tied to this composition, needed because showing the sheet is a suspend call that
    // cannot run directly inside a click handler.
    val scope = rememberCoroutineScope()
    // One sheet state is shared by the filter icon, which opens the sheet, and by
    // FilterBottomSheetTeam, which renders it.
    val filterBottomSheetState = rememberModalBottomSheetState()
    // Plain remember keeps the query across recompositions but not across configuration changes,
    // so rotating the screen clears the search.
    var searchTextState by remember { mutableStateOf(TextFieldValue("")) }

    // Collection pauses while the lifecycle is below STARTED, so the screen only reacts to state
    // changes while it is visible.
    val directTeamState by model.directTeamState.collectAsStateWithLifecycle()

    // Keyed on status, so the model is told on first composition and again only when a different
    // status arrives, not on every recomposition.
    LaunchedEffect(status) {
        model.selectedStatus(status)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = "Team Report")
                },
                navigationIcon = {
                    IconButton(onClick = {
                        mainNavController.popBackStack()
                    }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Localized description"
                        )
                    }
                },
                actions = {
                    IconButton(onClick = {
                        scope.launch { filterBottomSheetState.show() }
                    }) {
                        Icon(Icons.Outlined.FilterAlt, "")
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
            // Copying the delegated state into a local val lets the branches smart-cast it to
            // Error or Success.
            when (val state = directTeamState) {
                is UiState.Error -> ErrorTextView(
                    message = state.errorOrNull,
                    modifier = Modifier.align(Alignment.Center),
                    onRetry = {
                        model.getDirectTeam(model.filterRequest)
                    },
                )

                // Loading replaces the list with a full-size loader, so the search bar is hidden
                // until data returns.
                UiState.Loading -> Loader(modifier = Modifier.fillMaxSize())
                // None draws no content, but the filter sheet below is still composed and can
                // still be opened.
                UiState.None -> {}
                is UiState.Success -> {
                    // Match the search text against the JSON form of each report
                    val list = remember(state, searchTextState.text) {
                        // Recomputed only when the state or the query text changes. Each report is
                        // serialized with a fresh Gson and lowercased, then checked for the
                        // trimmed, lowercased query. An empty query matches every item. Because
                        // field names are part of the JSON, a query like "status" matches any
                        // report that has a status. Gson leaves out null fields by default, so a
                        // name query only hits reports whose matching field is set.
                        state.dataOrNull?.filter {
                            Gson().toJson(it)
                                .lowercase()
                                .contains(searchTextState.text.trim().lowercase())
                        }?.toList()
                    } ?: emptyList()
                    // When data is null nothing is drawn at all, not even the search header.
                    state.dataOrNull?.let {
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The search field stays pinned at the top while the cards scroll.
                            // stickyHeader is why ExperimentalFoundationApi is opted into above.
                            stickyHeader {
                                SearchView(
                                    state = searchTextState,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = MaterialTheme.colorScheme.surfaceContainer,
                                    placeHolderText = "Search teams",
                                    onValueChange = { searchTextState = it },
                                )
                            }
                            items(list) {
                                TeamReportCard(it)
                            }
                        }
                    }
                }
            }

            // Sits outside the when, so filtering stays reachable in the error, loading and empty
            // states too. Each option pairs a label with the value sent: status "All", "1" or "0",
            // and level 0 for all levels or 1 to 5.
            FilterBottomSheetTeam(
                req = model.filterRequest,
                state = filterBottomSheetState,
                statusItems = listOf("All" to "All", "Active" to "1", "Deactive" to "0"),
                levelItems = listOf(
                    "All" to 0,
                    "Level 1" to 1,
                    "Level 2" to 2,
                    "Level 3" to 3,
                    "Level 4" to 4,
                    "Level 5" to 5
                )
            ) {
                // The sheet hands back the chosen request, which reloads the team and becomes the
                // request a later retry reuses.
                model.getDirectTeam(it)
            }
        }
    }
}

@Composable
fun TeamReportCard(data: TeamWiseReport) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    Card(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 12.dp)
            .padding(bottom = 12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer)
    ) {
        // A missing status becomes an empty string, which falls through to the gray badge below.
        val status = data.status ?: ""
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = data.username ?: "",
                modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge
            )
            Spacer(modifier = Modifier.weight(1f))
            // The first padding leaves a margin outside the badge and the second pads the text
            // inside the colored background. Swapping them changes where the color is painted. For
            // example, "Active" is green, "Deactive" uses the error color, and anything else,
            // including an empty status, is gray.
            Text(
                text = data.status ?: "",
                modifier = Modifier
                    .padding(8.dp)
                    .background(
                        color = when (status) {
                            "Active" -> colorGreen
                            "Deactive" -> MaterialTheme.colorScheme.error
                            else -> Color.Gray
                        },
                        shape = RoundedCornerShape(16)
                    )
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 14.sp,
                style = MaterialTheme.typography.labelLarge
            )
        }
        // A userId of 0 is treated as absent and its row is not shown.
        if (data.userId != 0) {
            KeyValue(
                "User ID",
                data.userId.toString(),
                Modifier.padding(horizontal = 16.dp)
            )
        }
        // A package amount of exactly 0.0 hides the row.
        if (data.packageAmount != 0.0) {
            KeyValue(
                "Package Amount",
                data.packageAmount.toString(),
                Modifier.padding(horizontal = 16.dp)
            )
        }
        TextDivider("Team Details", color = MaterialTheme.colorScheme.surfaceContainer)
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both date columns take weight 1f, so each gets half the row's width.
            Row(modifier = Modifier.weight(1f)) {
                SummaryItem(
                    "Request Date",
                    data.registerDate.toString(),
                    MaterialTheme.colorScheme.primary,
                    Modifier.fillMaxWidth()
                )
            }
            Row(modifier = Modifier.weight(1f)) {
                SummaryItem(
                    "Activation Date",
                    data.activationDate.toString(),
                    MaterialTheme.colorScheme.primary,
                    Modifier.fillMaxWidth()
                )
            }
        }
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
        ) {
            // A figure is skipped when it is null or when its formatted text is "0". Every figure
            // shown takes weight 1f, so two present figures share the row in halves and three in
            // thirds.
            data.selfBusiness?.toNonZeroString()?.takeIf { it != "0" }?.let { selfBusiness ->
                RoundedBorderShape(Modifier.weight(1f)) {
                    SummaryItem(
                        "Self Business",
                        selfBusiness,
                        MaterialTheme.colorScheme.primary,
                        Modifier.padding(8.dp)
                    )
                }
            }
            data.directBusiness?.toNonZeroString()?.takeIf { it != "0" }?.let { directBusiness ->
                RoundedBorderShape(Modifier.weight(1f)) {
                    SummaryItem(
                        "Direct Business",
                        directBusiness,
                        MaterialTheme.colorScheme.primary,
                        Modifier.padding(8.dp)
                    )
                }
            }
            data.teamBusiness?.toNonZeroString()?.takeIf { it != "0" }?.let { teamBusiness ->
                RoundedBorderShape(Modifier.weight(1f)) {
                    SummaryItem(
                        "Team Business",
                        teamBusiness,
                        MaterialTheme.colorScheme.primary,
                        Modifier.padding(8.dp)
                    )
                }
            }
        }
        // Null, empty and whitespace-only numbers are all hidden. The toString only turns the
        // checked value into a String for KeyValue.
        if (!data.mobileNo.isNullOrBlank()) {
            KeyValue(
                "Mobile No",
                data.mobileNo.toString(),
                Modifier.padding(horizontal = 16.dp)
            )
        }
        // Same rule as the mobile number: a blank or missing email hides the row.
        if (!data.emailId.isNullOrBlank()) {
            KeyValue(
                "Email Id",
                data.emailId.toString(),
                Modifier.padding(horizontal = 16.dp)
            )
        }
        // Bottom spacing so the last row does not touch the card's edge.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun RoundedBorderShape(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // The radial gradient is centered on the box's top-left corner and fades from primary to
    // transparent over 2190 pixels. A box smaller than that radius shows only the start of the
    // fade, so its border dims only slightly toward the far corner.
    val brush = Brush.radialGradient(
        colors = listOf(MaterialTheme.colorScheme.primary, Color.Transparent),
        center = Offset.Zero,
        radius = 2190f
    )
    // The caller's modifier, usually a weight, comes first. The 4dp padding sits outside the
    // border, which leaves a gap between neighboring boxes, and the border is drawn around the
    // padded area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .border(1.dp, brush, RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Content runs in RowScope and is centered vertically, so callers can use weight or align
        // on their children.
        content()
    }
}
