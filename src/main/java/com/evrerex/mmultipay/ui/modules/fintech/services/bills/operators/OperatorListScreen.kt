/*
 * Shows a searchable list of bill operators for one service and reports the operator the user
 * taps. On entry it asks the view model for the service's operators, then redraws from the view
 * model's state: a loader while loading, an error text on failure, and on success a list with a
 * pinned search field. Typing narrows the shown list on each keystroke without a new fetch. The
 * app bar can go back or ask for a fresh fetch.
 */
package com.evrerex.mmultipay.ui.modules.fintech.services.bills.operators

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavHostController

import coil.compose.AsyncImage

import com.evrerex.mmultipay.R
import com.evrerex.mmultipay.common.data.ServiceItem
import com.evrerex.mmultipay.retrofit.UiState
import com.evrerex.mmultipay.retrofit.dataOrNull
import com.evrerex.mmultipay.retrofit.errorOrNull
import com.evrerex.mmultipay.ui.composables.ErrorTextView
import com.evrerex.mmultipay.ui.composables.Loader
import com.evrerex.mmultipay.ui.modules.fintech.services.bills.data.Operator

/**
 * The opt-ins cover TopAppBar and LazyColumn's stickyHeader. Hilt supplies the view model unless
 * the caller passes one. onItemSelected defaults to a no-op, so tapping a row does nothing unless
 * the caller gives a handler.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun OperatorListScreen(
    mainNavController: NavHostController,
    serviceItem: ServiceItem,
    model: OperatorViewModel = hiltViewModel(),
    onItemSelected: (Operator) -> Unit = {},
) {
    // Keyed on Unit, so this runs once when the screen enters composition and is not re-run on
    // recomposition. If serviceItem changes while the screen stays composed, nothing is fetched
    // again here. The refresh action below is the path that fetches with refresh.
    LaunchedEffect(key1 = Unit) {
        // The fetch is keyed by the service's ID, and its result arrives through operatorListState
        // rather than as a return value.
        model.getOperators(serviceItem.serviceID)
    }

    // Each emission of the view model's state flow recomposes this screen. As a delegated local it
    // cannot be smart-cast in the when branches, so those branches read it through errorOrNull and
    // dataOrNull.
    val operatorListState by model.operatorListState.collectAsState()

    // The app bar's back action pops the navigation stack. Its refresh action asks the view model
    // to fetch the operators again, bypassing the cached list.
    Scaffold(
        topBar = {
            val navigationIcon: @Composable () -> Unit = {
                IconButton(onClick = {
                    mainNavController.popBackStack()
                }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "")
                }
            }
            val actions: @Composable RowScope.() -> Unit = {
                IconButton(onClick = {
                    model.getOperators(serviceItem.serviceID, refresh = true)
                }) {
                    Icon(Icons.Default.Refresh, "")
                }
            }

            TopAppBar(
                title = { Text(text = "Select Operator") },
                navigationIcon = navigationIcon,
                actions = actions,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
            content = {
                val searchText = remember { mutableStateOf(TextFieldValue("")) }

                when (operatorListState) {
                    // searchText is remembered above this when, so what the user typed survives a
                    // switch to Loading and back to Success after a refresh. The Box centers the
                    // loader and the error text.
                    UiState.Loading -> Loader()

                    is UiState.Error ->
                        ErrorTextView(operatorListState.errorOrNull)

                    is UiState.Success -> {
                        // Case-insensitive match of operator names against the trimmed search text
                        val filteredListOfOperators = remember(searchText.value.text, operatorListState) {
                            // The list is recomputed only when the search text or the state
                            // changes. Null data turns into an empty list through orEmpty, and
                            // then only the search header is shown.
                            operatorListState.dataOrNull?.filter {
                                // For example, the query "  Power " becomes "power" and matches an
                                // operator named "Metro Power". An empty query matches every
                                // operator with a non-null name. Operators whose name is null
                                // never appear, whatever the query.
                                it.name?.lowercase()?.contains(searchText.value.text.trim().lowercase()) == true
                            }?.toList()
                        }.orEmpty()

                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                        ) {
                            // The header stays pinned while operator rows scroll under it, so the
                            // search field stays reachable.
                            stickyHeader {
                                // The 56dp height, less 8dp of top padding and 8dp plus 8dp of
                                // bottom padding, leaves 32dp of height for the search field.
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(56.dp)
                                        .background(MaterialTheme.colorScheme.primary)
                                        .padding(8.dp)
                                        .padding(bottom = 8.dp)
                                ) {
                                    // The white rounded background comes from the modifier. The
                                    // container and indicator colors are transparent, so no filled
                                    // container or underline is drawn over that shape.
                                    TextField(
                                        value = searchText.value,
                                        onValueChange = {
                                            searchText.value = it
                                        },
                                        placeholder = {
                                            Text(text = "Search")
                                        },
                                        shape = RoundedCornerShape(16.dp),
                                        modifier = Modifier
                                            .padding(horizontal = 16.dp)
                                            .fillMaxWidth()
                                            .background(shape = RoundedCornerShape(16.dp), color = Color.White),
                                        colors = TextFieldDefaults.colors().copy(
                                            focusedContainerColor = Color.Transparent,
                                            unfocusedContainerColor = Color.Transparent,
                                            unfocusedIndicatorColor = Color.Transparent,
                                            focusedIndicatorColor = Color.Transparent,
                                        )
                                    )
                                }
                            }
                            // Rows are addressed by index into the filtered list, with no item
                            // keys, so after a keystroke the same position may show a different
                            // operator.
                            items(filteredListOfOperators.size) {
                                val item = filteredListOfOperators[it]
                                // clickable comes before padding, so the tap target includes the
                                // 8dp padding around the row's content.
                                Row(
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                        .clickable {
                                            // The Operator object taken from the filtered list is
                                            // passed, not its index, so the caller gets the tapped
                                            // operator whatever the current search.
                                            onItemSelected(item)
                                        }
                                        .padding(8.dp)
                                ) {
                                    // Coil shows light gray while loading, red if the load fails,
                                    // and the not-found drawable when imagePath is null. The inner
                                    // 8dp padding inside the 36dp primary circle leaves 20dp for
                                    // the image.
                                    AsyncImage(
                                        model = item.imagePath,
                                        contentDescription = item.name,
                                        modifier = Modifier
                                            .padding(all = 8.dp)
                                            .size(36.dp)
                                            .clip(CircleShape)
                                            .background(MaterialTheme.colorScheme.primary)
                                            .padding(all = 8.dp),
                                        placeholder = ColorPainter(Color.LightGray),
                                        error = ColorPainter(Color.Red),
                                        fallback = painterResource(id = R.drawable.ic_image_not_found)
                                    )
                                    // A null name shows as blank. weight(1f) gives the name all
                                    // the width left after the 52dp icon cell (36dp plus 8dp each
                                    // side), and a longer name is cut to one line with an
                                    // ellipsis.
                                    Text(
                                        text = item.name.orEmpty().uppercase(),
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis,
                                        modifier = Modifier
                                            .padding(all = 8.dp)
                                            .weight(1f)
                                            .align(Alignment.CenterVertically)
                                    )
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        )
    }
}
