/*
 * Shows a sponsor team report: a top bar with back navigation and a filter icon, a body chosen by
 * the view model's UI state, and a filter bottom sheet drawn over it. The status argument is
 * passed to the view model on first composition and again whenever it changes, and the resulting
 * state is collected with lifecycle awareness. When the state holds data, a pinned search field
 * narrows the list locally and each entry is drawn by SponsorReportCard. The filter icon and the
 * bottom sheet share one sheet state, and the sheet's callback asks the view model for the team
 * list again.
 */
package com.evrerex.mmultipay.ui.modules.networking.reports.team.sponsor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.getDataOrNull
import com.evrerex.mmultipay.retrofit.getErrorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.FilterBottomSheetTeam
import com.evrerex.mmultipay.ui.composables.KeyValue
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.composables.TextDivider
import com.evrerex.mmultipay.ui.modules.networking.home.data.FilterReqForTeam
import com.evrerex.mmultipay.ui.modules.networking.reports.data.TeamWiseReport
import com.evrerex.mmultipay.ui.modules.networking.reports.income.SummaryItem
import com.evrerex.mmultipay.ui.theme.colorGreen
import com.evrerex.mmultipay.util.toNonZeroString
import kotlinx.coroutines.launch

/**
 * The nav controller is used here only to pop back; status is handed to the view model, which is
 * obtained through Hilt unless a caller supplies one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SponsorTeamScreen(
    mainNavController: NavHostController,
    status: String,
    viewModel: SponsorTeamViewModel = hiltViewModel(),
) {
    // Needed because sheetState.show() is a suspend call and the icon's click handler is not a
    // coroutine; work launched here is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The same instance must reach both the filter icon, which opens the sheet, and
    // FilterBottomSheetTeam, which is bound to it.
    val sheetState = rememberModalBottomSheetState()
    // The query survives recomposition but, being only remembered, not a configuration change; it
    // starts empty, so the first result is unfiltered.
    val searchTextState = remember { mutableStateOf(TextFieldValue("")) }

    // Collection pauses while the lifecycle is below STARTED, so the screen reads the latest value
    // again when it returns to the foreground.
    val sponsorTeamState by viewModel.sponsorTeamState.collectAsStateWithLifecycle()
    // Keyed on status, so the view model is told again only when a different status arrives, not
    // on every recomposition.
    LaunchedEffect(status) {
        viewModel.selectedStatus(status)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        "Sponsor Team",
                        style = MaterialTheme.typography.titleMedium
                    )
                },
                navigationIcon = {
                    IconButton(onClick = {
                        mainNavController.popBackStack()
                    }) {
                        Icon(
                            modifier = Modifier.padding(end = 8.dp),
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back",
                            tint = Color.White
                        )
                    }
                },
                actions = {
                    Icon(painter = painterResource(R.drawable.ic_filter),
                        tint = Color.White,
                        contentDescription = "Filter",
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(24.dp)
                            .clickable {
                                // Runs in the composition scope, so an open request is dropped if
                                // the screen is disposed first.
                                scope.launch {
                                    sheetState.show()
                                }
                            })
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Only one branch draws at a time, but the filter sheet below sits outside this when,
            // so it stays usable while loading or after an error.
            when (sponsorTeamState) {
                is UiState.Error -> {
                    ErrorTextView(
                        message = getErrorOrNull(sponsorTeamState),
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        // Retry sends the view model's current filterRequest, so it repeats
                        // whatever filter was last applied.
                        viewModel.getSponsorTeam(viewModel.filterRequest)
                    }
                }
                // The loader takes the whole box; no list or search field is shown while loading.
                UiState.Loading -> {
                    Loader(modifier = Modifier.fillMaxSize())
                }
                // Nothing is drawn before any request has produced a state.
                UiState.None -> Unit
                is UiState.Success -> {
                    val search = searchTextState.value.text
                    // Each item is serialized to JSON and matched case-insensitively, so a query
                    // can hit field names and any serialized value, not just visible text; a blank
                    // query matches every item.
                    val filteredList = remember(sponsorTeamState, search) {
                        // Recomputed only when the state or the query text changes; if the success
                        // carries no data, the elvis turns the null into an empty list. Example:
                        // the query " Ali " is trimmed and lowercased to "ali", which matches an
                        // item whose JSON holds "ALI".
                        getDataOrNull(sponsorTeamState)?.filter {
                            val itemMap = Gson().toJson(it)
                            itemMap.lowercase()
                                .contains(searchTextState.value.text.trim().lowercase())
                        }?.toList()
                    } ?: emptyList()

                    // A success whose data is null draws nothing here, not even the search field.
                    val sponsorData = getDataOrNull(sponsorTeamState)
                    if (sponsorData != null) {
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(space = 8.dp)) {
                            // The search field stays pinned while cards scroll; its background is
                            // applied before the padding, so it covers the full width and cards do
                            // not show through the side margins.
                            stickyHeader {
                                OutlinedTextField(
                                    value = searchTextState.value,
                                    onValueChange = { searchTextState.value = it },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(MaterialTheme.colorScheme.background)
                                        .padding(horizontal = 12.dp),
                                    placeholder = { Text("Search") },
                                    singleLine = true
                                )
                            }
                            // No keys are given, so rows are tracked by position in the filtered
                            // list.
                            items(filteredList) {
                                SponsorReportCard(data = it)
                            }
                        }
                    }
                }
            }

            // Read on each recomposition so the sheet opens on the view model's current request.
            val filterRequest = viewModel.filterRequest
            // Each pair maps a shown label to the status value placed in the request; "All" is
            // sent as the literal text.
            val statusList = listOf("All" to "All", "Active" to "1", "Deactive" to "0")
            // Level 0 stands for the "Level All" choice; levels 1 to 5 map to their own numbers.
            val levelList =
                listOf(
                    "Level All" to 0,
                    "Level 1" to 1,
                    "Level 2" to 2,
                    "Level 3" to 3,
                    "Level 4" to 4,
                    "Level 5" to 5
                )
            // Keyed on the view model, so the same lambda instance is passed on each
            // recomposition.
            val onFilter = remember(viewModel) {
                { it: FilterReqForTeam ->
                    // A status of "-1" is requested as "All"
                    if (it.status == "-1") viewModel.getSponsorTeam(it.copy(status = "All"))
                    else viewModel.getSponsorTeam(it)
                }
            }

            FilterBottomSheetTeam(
                req = filterRequest,
                state = sheetState,
                statusItems = statusList,
                levelItems = levelList,
                onFilter = onFilter,
            )
        }
    }
}

/**
 * Draws one TeamWiseReport entry; zero amounts and IDs, blank contact fields and business totals
 * that come out as "0" are left out.
 */
@Composable
fun SponsorReportCard(data: TeamWiseReport) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    Card(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 12.dp)
            .padding(bottom = 12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer
        )
    ) {

        // A null status becomes an empty string, which the badge below colours gray.
        val status = data.status ?: ""

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp),
                text = data.username ?: "", style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary
            )
            // The weighted spacer takes up the free width, pushing the status badge to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            // "Active" is green, "Deactive" uses the theme error colour, and any other value,
            // including empty, is gray. The padding before the background is an outer margin; the
            // padding after it is space inside the pill.
            Text(
                text = data.status ?: "",
                color = MaterialTheme.colorScheme.onPrimary,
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
                fontSize = 14.sp,
                style = MaterialTheme.typography.labelLarge
            )
        }
        // Zero is treated as "not set" here: a userId of 0 or a packageAmount of exactly 0.0 hides
        // its row.
        if (data.userId != 0) KeyValue( title = "User ID", value = "${data.userId}", modifier = Modifier.padding(horizontal = 16.dp))
        if (data.packageAmount != 0.0) KeyValue( title = "Package Amount", value = "${data.packageAmount}", modifier = Modifier.padding(horizontal = 16.dp))

        TextDivider(text = "Team Details", backgroundColor = MaterialTheme.colorScheme.surfaceContainer)

        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // Both date columns get weight 1f, so each takes half of the row.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The date is shown through toString, with no formatting applied here.
                SummaryItem(
                    "Request Date", data.registerDate.toString(),
                    MaterialTheme.colorScheme.primary, Modifier.fillMaxWidth()
                )
            }
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                SummaryItem(
                    "Activation Date", data.activationDate.toString(),
                    MaterialTheme.colorScheme.primary, Modifier.fillMaxWidth()
                )

            }
        }
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Each business total is shown only when present and when toNonZeroString gives
            // something other than "0". Every shown box has weight 1f, so if only two are present
            // each takes half of the row.
            data.selfBusiness?.toNonZeroString()?.takeIf { it != "0" }?.let {
                RoundedBorderShape(
                    Modifier
                        .weight(1f)
                ) {
                    SummaryItem(
                        "Self Business", it,
                        MaterialTheme.colorScheme.primary, Modifier.padding(8.dp)
                    )
                }
            }
            data.directBusiness?.toNonZeroString()?.takeIf { it != "0" }?.let {
                RoundedBorderShape(
                    Modifier
                        .weight(1f)
                ) {
                    SummaryItem(
                        "Direct Business", it,
                        MaterialTheme.colorScheme.primary, Modifier.padding(8.dp)
                    )
                }
            }
            data.teamBusiness?.toNonZeroString()?.takeIf { it != "0" }?.let {
                RoundedBorderShape(
                    Modifier
                        .weight(1f)
                ) {
                    SummaryItem(
                        "Team Business", it,
                        MaterialTheme.colorScheme.primary, Modifier.padding(8.dp)
                    )
                }
            }
        }

        // A null or blank mobile number or email drops its row rather than showing an empty value.
        if (!data.mobileNo.isNullOrBlank()) {
            KeyValue(title = "Mobile No", value = "${data.mobileNo}", modifier = Modifier.padding(horizontal = 16.dp))
        }
        if (!data.emailId.isNullOrBlank()) {
            KeyValue(title = "Email Id", value = "${data.emailId}", modifier = Modifier.padding(horizontal = 16.dp))
        }

        // Keeps the last row off the card's bottom edge.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Wraps its content in a row with a 1dp border drawn in a gradient and 8dp rounded corners; the
 * caller's modifier is applied first, so a weight it carries acts in the parent Row.
 */
@Composable
fun RoundedBorderShape(
    modifier: Modifier = Modifier,
    content: @Composable (RowScope.() -> Unit)
) {
    // The gradient is centred on the top-left corner of the bordered area and has a radius of 500
    // × 4.38 = 2190 pixels; the border shifts from the primary colour at that corner toward
    // transparent over that distance.
    val borderBrush = Brush.radialGradient(
        colors = listOf(MaterialTheme.colorScheme.primary, Color.Transparent),
        center = Offset.Zero,
        radius = 500F * 4.38F
    )
    // fillMaxWidth comes after the caller's modifier, so the row fills the width its weight gives
    // it; the 4dp horizontal padding is applied before the border, which keeps neighbouring boxes
    // apart.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .border(1.dp, borderBrush, RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        content = content
    )
}
